/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.bralaren.entity;

public class EmptyBean {
}
