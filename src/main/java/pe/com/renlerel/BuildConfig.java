package pe.com.renlerel;

public final class BuildConfig {
}
