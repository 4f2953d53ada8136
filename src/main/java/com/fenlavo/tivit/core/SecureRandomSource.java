/*
 * Final SecureRandom subclass adding nothing; all behaviour comes from SecureRandom.
 */
package com.fenlavo.tivit.core;

import java.security.SecureRandom;

public final class SecureRandomSource extends SecureRandom {
}
