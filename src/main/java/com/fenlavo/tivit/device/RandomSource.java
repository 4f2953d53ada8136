package com.fenlavo.tivit.device;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Encapsulates a random data source suitable for cryptography.
 */
public final class RandomSource {
	/**
	 * The field is typed as Random but always holds a SecureRandom.
	 */
	private Random random;

	/**
	 * Creates a new random data source based on the system PRNG.
	 */
	public RandomSource() {
		// No seed is given, so the platform seeds the generator on its own.
		this.random = new SecureRandom();
	}

	/**
	 * Generate random data.
	 * 
	 * @param buffer
	 *            buffer to fill
	 */
	public final void fillRandom(final byte[] buffer) {
		this.random.nextBytes(buffer);
	}

	/* Forwarder methods to underlying Random object */
	@Override
	public final boolean equals(Object o) {
		// Equality is delegated to the inner Random, so two RandomSource objects are only equal in
		// ways the Random allows.
		return this.random.equals(o);
	}

	@Override
	public final int hashCode() {
		return this.random.hashCode();
	}

	@Override
	public final String toString() {
		return this.random.toString();
	}
}
