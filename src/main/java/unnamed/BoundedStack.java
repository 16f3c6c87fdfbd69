package unnamed;

import java.util.Stack;

public class BoundedStack<T> extends Stack<T> {
    public final int maxSize;

    /**
     * Constructor.
     *
     * @param size maximum number of elements kept on the stack
     */
    public BoundedStack(int size) {
        maxSize = size;
    }

    @Override
    public T push(T object) {
        //if we hit max size, let's kick the oldest value from the stack
        while (size() >= maxSize) {
            remove(0);
        }

        return super.push(object);
    }
}
