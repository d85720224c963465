package com.jalreto.game.engine;

import java.util.ArrayList;

/** Like GameArray, but growing: each allocate makes a new object. */
public abstract class GameArrayDyn<T extends GameObject> {
	private final ArrayList<T> list = new ArrayList<T>();

	public abstract T createObject();

	public T allocate() {
		T o = createObject();
		o.onReset();
		o.show();
		list.add(o);
		return o;
	}

	public void clear() {
		list.clear();
	}

	public void onAction() {
		for (int i = 0; i < list.size();) {
			T o = list.get(i);
			o.onAction();
			if (o.visible)
				i++;
			else
				list.remove(i);
		}
	}

	public void onRender() {
		for (int i = 0; i < list.size(); i++)
			list.get(i).onRender();
	}
}
