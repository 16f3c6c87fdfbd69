/*
 * Holds variable bindings for one level of an interpreter, chained to a parent scope for lookup
 * and assignment. Expressions are evaluated through the shared Interpreter with this scope as
 * context, and createChild opens a nested level. Names marked constant reject later define and
 * assign calls silently, and a null value removes a binding, so the map never stores null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Scope {

    public final Interpreter interpreter;

    public final Scope parent;

    public final Map<String, Value> values = new HashMap<>();
    public final Map<String, Boolean> constants = new HashMap<>();

    public Scope(Scope parent, Interpreter interpreter) {
        this.parent = parent;
        this.interpreter = interpreter;
    }

    /**
     * Evaluates a value as an expression.
     *
     * @param value The value that represents the expression to be evaluated.
     */
    public Value evaluate(Value value) {
        return interpreter.evaluate(this, value);
    }

    /**
     * Evaluates a list of expressions, stopping early on a break signal.
     *
     * @param list The list of values that represent the expressions to evaluate.
     */
    public Value evaluateList(ValueList list) {
        // An empty list returns Value.NULL; a BreakSignal is returned as is, so the caller can see
        // why evaluation stopped.
        Value r = Value.NULL;
        Iterator<Integer> indices = list.indices();
        while (indices.hasNext()) {
            int i = indices.next();
            r = interpreter.evaluate(this, list.get(i));
            if (r instanceof BreakSignal)
                break;
        }
        return r;
    }

    public Scope createChild() {
        return new Scope(this, interpreter);
    }

    public boolean isDefined(String name) {
        if (values.containsKey(name))
            return true;
        if (parent != null) {
            return parent.isDefined(name);
        }
        return false;
    }

    public void assign(String name, Value value) {
        // Assigning to a name bound only in an outer scope updates it there: if the parent has x,
        // child.assign("x", v) changes the parent's x, while an unknown y is created in the child.
        if (!values.containsKey(name) && parent != null && parent.isDefined(name)) {
            parent.assign(name, value);
            return;
        }
        // Writes to a constant are dropped without an error.
        if (constants.containsKey(name))
            return;

        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public void define(String name, Value value) {
        if (constants.containsKey(name))
            return;

        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    public void defineConstant(String name, Value value) {
        // Must define before marking, since define returns early for a name already in constants.
        define(name, value);
        constants.put(name, true);
    }

    public Value lookup(String name) {
        // A local binding shadows any outer one with the same name; a name found nowhere in the
        // chain throws.
        if (values.containsKey(name))
            return values.get(name);
        else if (parent != null)
            return parent.lookup(name);
        else
            throw new IllegalArgumentException(String.format("%s is not defined", name));
    }
}
