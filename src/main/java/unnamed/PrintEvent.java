/*
 * Immutable event of an optional Integer code, a payload and a t50 priority; the constructor
 * rejects a null payload or priority with NullPointerException.
 */
package unnamed;

public final class PrintEvent<T> extends s50<T> {
    public final Integer code;
    public final T payload;
    public final t50 priority;

    public PrintEvent(Integer code, T payload, t50 priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            this.payload = payload;
            if (priority == null) {
                throw new NullPointerException("Null priority");
            } else {
                this.priority = priority;
            }
        }
    }

    public Integer a() {
        return this.code;
    }

    public T b() {
        return this.payload;
    }

    public t50 c() {
        return this.priority;
    }

    /**
     * Compares with any s50 through a(), b() and c(), so another s50 subclass with equal values
     * counts as equal; a null code matches only a null code.
     */
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj == this) {
            return true;
        } else {
            if (obj instanceof s50) {
                s50 other = (s50) obj;
                if (this.code == null ? other.a() == null : this.code.equals(other.a())) {
                    if (this.payload.equals(other.b()) && this.priority.equals(other.c())) {
                        result = true;
                    }
                }
            }
            return result;
        }
    }

    /**
     * A null code hashes as 0, consistent with equals; each field is mixed in by xor and
     * multiplying by 1000003.
     */
    public int hashCode() {
        int codeHash = this.code == null ? 0 : this.code.hashCode();
        return ((codeHash ^ 1000003) * 1000003 ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode();
    }

    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
