/*
 * Declares a final class with no fields, methods or declared constructors.
 */
package com.brinevo.sns.bakapp;

public final class Placeholder
{
}
