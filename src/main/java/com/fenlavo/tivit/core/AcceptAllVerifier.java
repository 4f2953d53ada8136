/*
 * Hostname verifier that takes all its behaviour from TrustAllHostnameVerifier, adding nothing.
 */
package com.fenlavo.tivit.core;

final class AcceptAllVerifier extends TrustAllHostnameVerifier {
}
