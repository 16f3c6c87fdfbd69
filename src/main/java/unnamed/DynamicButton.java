package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** A colour or poster button of a product: its server attributes as text, and its type. */
public class DynamicButton implements Serializable {
    public Map<String, String> attributes = new LinkedHashMap<>();
    public String buttonType;
}
