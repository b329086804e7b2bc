/*
 * Fixed-capacity LIFO pool of objects: release pushes onto an array and acquire pops the most
 * recently released one. Type 0 accepts any instance, while every other type rejects one already
 * pooled.
 */
package unnamed;

import androidx.core.util.Pools.Pool;

public class ObjectPool implements Pool<Object>
{
    public final Object[] items;
    public int size;

	public final int poolType;

    /**
     * Both branches behave the same: a size of zero or less throws, and any type other than 1
     * takes the default branch.
     */
    public ObjectPool(int maxSize, int poolType) {
		this.poolType = poolType;
		switch (poolType){
			default:
				if (maxSize <= 0)
					throw new IllegalArgumentException("The max pool size must be > 0");
				items = new Object[maxSize];
				break;
			case 1:
				if (maxSize <= 0)
					throw new IllegalArgumentException("The max pool size must be > 0");
				items = new Object[maxSize];
				break;
		}

    }

	@Override
	public Object acquire(){
		switch (poolType){
			case 0:
				if (size > 0)
				{
					int lastPooledIndex = size - 1;
					Object instance = items[lastPooledIndex];
					items[lastPooledIndex] = null;
					size = lastPooledIndex;
					return instance;
				}
				return null;
			default:
				if (size > 0) {
					int lastPooledIndex = size - 1;
					Object instance = items[lastPooledIndex];
					items[lastPooledIndex] = null;
					size = lastPooledIndex;
					return instance;
				}
				return null;
		}
	}

    /**
     * Returns false without storing when full; with capacity 2, releasing a and b fills it,
     * releasing c fails, and the next acquire returns b.
     */
    @Override
    public boolean release(Object instance) {
		switch (poolType){
			case 0:
				if (size < items.length)
				{
					items[size] = instance;
					size++;
					return true;
				}
				return false;
			default:
				if(isInPool(instance))
					throw new IllegalStateException("Already in the pool!");
				if (size < items.length)
				{
					items[size] = instance;
					size++;
					return true;
				}
				return false;
		}
    	
    }

	/**
	 * Compares by reference, not equals, over the occupied slots only.
	 */
	private boolean isInPool(Object instance){
		for (int i = 0; i < size; i++) {
            if (items[i] == instance)
                return true;
        }
        return false;
	}
}
