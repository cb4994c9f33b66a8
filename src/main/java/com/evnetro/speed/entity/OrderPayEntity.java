/*
 * Serializable type with no fields; it carries no data.
 */
package com.evnetro.speed.entity;

import java.io.Serializable;

public class OrderPayEntity implements Serializable {

}
