package pe.com.renlerel.util;

/**
 * This class declares no members, so nothing depends on it.
 */
public class UtilMapPolylineCurve {
}
