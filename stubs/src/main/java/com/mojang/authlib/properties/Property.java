// Stand-in for Mojang authlib's class com.mojang.authlib.properties.Property.
package com.mojang.authlib.properties;

public class Property {
  private final String name;
  private final String value;
  private final String signature;

  public Property(String name, String value) {
    this(name, value, null);
  }

  public Property(String name, String value, String signature) {
    this.name = name;
    this.value = value;
    this.signature = signature;
  }

  public String getName() { return name; }
  public String getValue() { return value; }
  public String getSignature() { return signature; }

  @Override
  public String toString() {
    return "Property{name=" + name + ", value=" + value + ", signature=" + signature + "}";
  }
}
