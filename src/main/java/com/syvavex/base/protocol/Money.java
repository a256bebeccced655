/*
 * Parses, holds, compares and renders an amount of money. The string constructor takes the
 * fractions 1/4 and 1/2 or a decimal with an optional leading dollar sign. add and subtract change
 * this instance in place and renormalize cents. Rendering puts the amount before a singular or
 * plural unit label from app resources, and the styled form colors and underlines only the label.
 */
package com.syvavex.base.protocol;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.ResourceIds2;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps whole dollars and cents as separate ints. add and subtract carry cents into dollars.
 */
public final class Money implements Serializable, Comparable {
  private static final long CLASS_VERSION = 1L;
  
  private int dollars;
  
  private int cents;
  
  @Override
  public final int compareTo(Object rhs) {
    return compareAmount((Money) rhs);
  }

  /**
   * Anchored at the start and used with find, it matches only a prefix, so "$3.05" gives 3 in
   * group 1 and 05 in group 3.
   */
  private static Pattern AMOUNT_PATTERN = Pattern.compile("^\\$?(\\d+)(\\.(\\d\\d))?");
  public Money(String amountString) {
    if (amountString.equals("1/4")) {
      dollars = 0;
      cents = 25;
    }
    else if (amountString.equals("1/2")) {
      dollars = 0;
      cents = 50;
    }
    else {
      Matcher m = AMOUNT_PATTERN.matcher(amountString);
      if (!m.find()) {
        throw new NumberFormatException("Cannot parse money from: " + amountString);
      }
      dollars = Integer.parseInt(m.group(1));
      String centsStr = m.group(3);
      // Without a two-digit cents part, cents keeps its default 0, so "7" reads as 7.00.
      if (centsStr != null) {
        cents = Integer.parseInt(centsStr);
      }
    }
  }
  
  /**
   * Stores both values as given; cents are normalized only by add and subtract.
   */
  public Money(int dollars, int cents) {
    this.dollars = dollars;
    this.cents = cents;
  }
  
  public final void add(Money m) {
    // Example: 1.75 plus 0.50 gives 1 and 125, which carryCents turns into 2.25.
    dollars += m.dollars;
    cents += m.cents;
    carryCents();
  }

  public final void subtract(Money m) {
    dollars -= m.dollars;
    cents -= m.cents;
    carryCents();
  }

  // 10.00 - 2.50 leaves 8 and -50, which becomes 7.50.
  private void carryCents() {
    dollars += Math.floorDiv(cents, 100);
    cents = Math.floorMod(cents, 100);
  }

  @Override
  public final String toString() {
    // Pads cents to two digits, so 7 and 5 print as 7.05.
    return String.format("%d.%02d", dollars, cents);
  }
  
  public final String getAmountLabel(boolean shortLabel) {
    if (shortLabel) {
      // Only exactly 1.00 takes the singular label; 0.50 and 2.00 take the plural.
      if (dollars == 1 && cents == 0) {
        return BaseApplication.getInstance().getString(ResourceIds2.moneyUnitShortSingular);
      } else {
        return BaseApplication.getInstance().getString(ResourceIds2.moneyUnitShortPlural);
      }
    } else {
      if (dollars == 1 && cents == 0) {
        return BaseApplication.getInstance().getString(ResourceIds2.moneyUnitSingular);
      } else {
        return BaseApplication.getInstance().getString(ResourceIds2.moneyUnitPlural);
      }
    }
  }

  public final String format(boolean shortLabel) {
    return toString() + " " + getAmountLabel(shortLabel);
  }

  public final Spannable toFullString(boolean shortLabel) {
    return toStyledString(shortLabel);
  }

  public final String toBonusString(boolean shortLabel) {
    return getAmountLabel(shortLabel);
  }

  public final Spannable toStyledString(boolean shortLabel) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(this.toString());
    builder.append(' ');
    // Offsets taken around the label bound both spans, so the amount and the space stay unstyled.
    int beginIndex = builder.length();
    builder.append(getAmountLabel(shortLabel));
    int endIndex = builder.length();
    
    // 0xFF0000FF is opaque blue as an ARGB color int.
    builder.setSpan(new ForegroundColorSpan(0xFF0000FF), beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new UnderlineSpan(), beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }

  public final int compareAmount(Money m) {
    if (dollars != m.dollars) {
      // Dollars decide first, and cents only when dollars tie; the sign of the difference gives
      // the order.
      return dollars - m.dollars;
    } else return cents - m.cents;
  }
}
