package unnamed;

/** The app's service configuration; asked for before each service URL is built. */
public class ApiConfig {
    private static final ApiConfig instance = new ApiConfig();

    public static ApiConfig getInstance() {
        return instance;
    }
}
