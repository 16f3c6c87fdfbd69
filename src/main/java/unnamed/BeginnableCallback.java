package unnamed;

import java.util.List;
import java.util.Map;

public interface BeginnableCallback extends HeaderHolder {
    // Makes sure ConfigFlags is loaded as soon as this interface is initialised.
    boolean INITIALIZED = initialize();

    static boolean initialize() {
        ConfigFlag flag = ConfigFlags.DEFAULT;
        return true;
    }

    @Override
    Map<String, List<String>> getHeaders();
}
