/*
 * Stand-in for IronSource's rewarded-video Placement: the app reads nothing from it.
 */
package com.ironsource.mediationsdk.model;

/**
 * Empty; IronSource's Placement carries the reward name and amount.
 */
public class Placement {
}
