package com.renrevia.foundation.utilities;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * ArrayIterator is an Iterator class that can be used to provide an Iterator over the Array of objects provided.
 * This class provides a way to have a consistent behavior by which you can iterate over both arrays and Iterators.
 * <BR><BR>
 * By design:<BR>
 * 1. the class is not thread safe.<BR>
 * 2. the remove method is not supported.<BR>
 *
 */
public class ArrayIterator<E> implements Iterator<E>, Iterable<E>
{
	/**
	 * private reference to the array we want to iterate over.
	 */
	private final E[] array;
	
	/**
	 * cursor to track where we are in the iteration
	 */
	private int cursor = 0;
	
	/**
	 * constructor that accepts an array of objects as parameter.
	 * The assumption is that all these objects will be of type E
	 * @param array
	 */
	public ArrayIterator(E[] array)
	{
		if (array == null)
		{
			throw new IllegalArgumentException(
					"ERROR: " +
					"Cannot handle null array [" + array + "]");
		}

		// The array is kept, not copied, so changes the caller makes to it show up in later next()
		// calls.
		this.array = array;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext()
	{
		// cursor only grows through next(), which checks first, so it never passes array.length;
		// an empty array is finished at once.
		return cursor != array.length;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public E next()
	{
		if (!hasNext())
		{
			throw new NoSuchElementException();
		}

		try
		{
			return array[cursor++];
		}
		catch (IndexOutOfBoundsException ix)
		{
			throw new NoSuchElementException();
		}
		
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove()
	{
		throw new UnsupportedOperationException(
				"ERROR: " +
				"Not supported!");
	}

	/* (non-Javadoc)
	 * @see java.lang.Iterable#iterator()
	 */
	public Iterator<E> iterator()
	{
		// Returns itself, so it serves one for-each loop only; once next() has run, a second
		// iterator() call fails.
		if (cursor > 0)
		{
			throw new IllegalStateException(
					"ERROR: " +
					"Cannot call iterator method more than once.");
		}
		return this;
	}
}
