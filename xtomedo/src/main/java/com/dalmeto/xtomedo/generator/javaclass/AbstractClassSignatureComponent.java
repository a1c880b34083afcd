package com.dalmeto.xtomedo.generator.javaclass;

/**
 * The opening line of the generated type; its name is the name of the generated file.
 */
public abstract class AbstractClassSignatureComponent extends AbstractClassComponent {

  public abstract String getClassName();
}
