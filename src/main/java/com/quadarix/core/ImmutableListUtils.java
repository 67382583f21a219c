package com.quadarix.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The ImmutableListUtils class consists exclusively of static methods that create unmodifiable lists.
 */
public final class ImmutableListUtils {

	/**
	 * Convert the specified array of {@code T}s to an unmodifiable list of {@code T}s.
	 *
	 * @param items The array of {@code T}s.
	 * @return An unmodifiable list of {@code T}s.
	 * @throws NullPointerException if the specified array or any of its elements is null.
	 */
	public static <T> List<T> asUnmodifiableList(T[] items) {
		// A copy is taken, so later changes to the array do not reach the returned list.
		ArrayList<T> tempArray = new ArrayList<>(items.length);

		for (T item : items) {
			// Any null element fails the whole conversion with a NullPointerException.
			tempArray.add(Objects.requireNonNull(item));
		}

		return Collections.unmodifiableList(tempArray);
	}

}
