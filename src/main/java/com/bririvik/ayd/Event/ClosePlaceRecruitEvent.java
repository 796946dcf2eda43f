/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.bririvik.ayd.Event;

public class ClosePlaceRecruitEvent
{
}
