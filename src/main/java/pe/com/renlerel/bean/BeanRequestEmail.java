package pe.com.renlerel.bean;

/**
 * The body of the e-mail check (HttpValidarEmail); nothing in the program fills it yet.
 */
public class BeanRequestEmail {
}
