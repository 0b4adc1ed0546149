/*
 * Supplies one text label through a single getter.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

public interface LabelProvider
{
  String getLabel();
}
