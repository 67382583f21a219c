/*
 * Immutable singly linked list: each node holds an optional head and tail, and a node with no head
 * is empty. prepend makes a new node whose tail is the existing list, so lists share their tails.
 */
package lists;

import java.util.Iterator;
import java.util.Optional;

public final class ConsList <T> implements Iterable<T>{

	private static ConsList<?> EMPTY = new ConsList();

	private final Optional<T> head;
	private final Optional<ConsList<T>> tail;

	public ConsList(T head, ConsList<T> tail){
		// Optional.of throws NullPointerException, so neither a null element nor a null tail is
		// accepted.
		this(Optional.of(head), Optional.of(tail));
	}

	public static <T> ConsList<T> of(T head){
		return new ConsList<>(Optional.of(head), Optional.of(empty()));
	}

	@SuppressWarnings("unchecked")
	public static <S> ConsList<S> empty(){
		return (ConsList<S>) EMPTY;
	}

	/**
	 * On an empty list tail and peek throw NoSuchElementException; the iterator relies on hasNext
	 * to stop before that.
	 */
	public ConsList<T> tail() {
		return tail.get();
	}

	public ConsList<T> prepend(T head){
		return new ConsList<>(head, this);
	}

	public boolean isEmpty() {
		return !head.isPresent();
	}

	public Iterator<T> iterator(){
		return new ConsListIterator<>(this);
	}

	public T peek(){
		return head.get();
	}

	private static class ConsListIterator<U> implements Iterator<U>{

		private ConsList<U> current;

		public ConsListIterator(ConsList<U> list){
			current = list;
		}

		public boolean hasNext() { return !current.isEmpty();}

		@Override
		public U next() {
			U head = current.peek();
			current = current.tail();
			return head;
		}

		@Override
		public void remove() {
			throw new RuntimeException("not supported");
		}

	}

	private ConsList(Optional<T> head, Optional<ConsList<T>> tail) {
		this.head = head;
		this.tail = tail;
	}

	public ConsList(){
		this(Optional.empty(), Optional.empty());
	}
}
