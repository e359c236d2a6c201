/*
 * Runtime-retained marker annotation, applicable to classes and annotation classes.
 */
package pe.com.dorravio

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class NexusCoreBean
