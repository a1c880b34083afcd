/*
 * Marker for class components that render an annotation; it adds no members.
 */
package com.dalmeto.xtomedo.generator.javaclass;

public interface AnnotationComponent extends ClassComponent {

}
