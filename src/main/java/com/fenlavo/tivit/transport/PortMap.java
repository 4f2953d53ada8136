package com.fenlavo.tivit.transport;

/**
 * The stream's port map: four bind/target port pairs, in wire order.
 */
final class PortMap {
	/**
	 * Keep the pairs in this order, because it is the wire order.
	 */
	int bindPort0;
	int targetPort0;
	int bindPort1;
	int targetPort1;
	int bindPort2;
	int targetPort2;
	int bindPort3;
	int targetPort3;
}
