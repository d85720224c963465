package com.jalreto.game.engine;

/**
 * A pool of a given size. The live objects are array[0] to array[total - 1]; one hidden during
 * onAction leaves them.
 */
public abstract class GameArray<T extends GameObject> {
	public T[] array;
	public int total;

	public GameArray(int size) {
		array = createArray(size);
		for (int i = 0; i < size; i++)
			array[i] = createObject();
	}

	public abstract T createObject();

	public abstract T[] createArray(int size);

	/** Resets and shows the next free object; null when all are live. */
	public T allocate() {
		if (total >= array.length)
			return null;
		T o = array[total++];
		o.onReset();
		o.show();
		return o;
	}

	public void clear() {
		total = 0;
	}

	public void onAction() {
		for (int i = 0; i < total;) {
			T o = array[i];
			o.onAction();
			if (o.visible) {
				i++;
			} else {
				// The last live object takes its place, so i is looked at again.
				array[i] = array[--total];
				array[total] = o;
			}
		}
	}

	public void onRender() {
		for (int i = 0; i < total; i++)
			array[i].onRender();
	}
}
