/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.bralaren.entity;

public class EmptyResult {
}
