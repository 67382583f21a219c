package lists;

import java.util.Optional;

/**
 * Wraps an object in an Optional of the given class when its runtime class
 * is exactly that class, otherwise returns an empty Optional.
 */
public final class OptionalCast {

	/**
	 * Matches the exact class only, so a subclass instance gives an empty Optional. For example,
	 * an Integer checked against Number.class is rejected.
	 */
	public static <T> Optional<T> castOrEmpty(Object o, Class<T> t) {
		if (o == null)
			return Optional.empty();
		else if (o.getClass() != t)
			return Optional.empty();
		return Optional.of(t.cast(o));
	}

}
