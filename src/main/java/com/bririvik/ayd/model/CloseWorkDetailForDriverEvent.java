/*
 * Empty class with no state; equals falls back to object identity.
 */
package com.bririvik.ayd.model;

public class CloseWorkDetailForDriverEvent {
}
