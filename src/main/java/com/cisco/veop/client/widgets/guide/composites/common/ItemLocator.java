/*
 * Maps a single flat position to a pair of indexes held in a mutable Position, whose first and
 * second values can be read and reset after creation.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

public interface ItemLocator
{
  static class Position
  {
    private int first;
    private int second;

    public Position(int first, int second)
    {
      this.first = first;
      this.second = second;
    }

    public int getSecond()
    {
      return second;
    }

    public int getFirst()
    {
      return first;
    }

    public void setSecond(int second)
    {
      this.second = second;
    }

    public void setFirst(int first)
    {
      this.first = first;
    }
  }

  Position findPosition(int pos);
}
