package pe.com.renlerel.bean;

/**
 * The values a sign-in screen holds for its requests; the screens create it and fill nothing yet.
 */
public class BeanValues {
}
