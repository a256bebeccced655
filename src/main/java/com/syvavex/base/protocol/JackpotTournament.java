/*
 * Extends Tournament with a finish time and two pot amounts, all read from the tournament JSON
 * when constructed. The finish time is parsed as New York time and later shown in the device's
 * zone. A bad date surfaces as JSONException, while a malformed pot raises Money's
 * NumberFormatException.
 */
package com.syvavex.base.protocol;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.ResourceIds2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class JackpotTournament extends Tournament {
  private static final long CLASS_VERSION = 1L;

  /**
   * Parses English month abbreviations, a comma after the day, and a 12-hour time with AM/PM
   * marker.
   */
  private static SimpleDateFormat finishDateFormat = new SimpleDateFormat("MMM dd',' yyyy h:mma", Locale.US);
  static {
    finishDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
  }

  private static SimpleDateFormat localDisplayFormat;
  
  static {
    // Runs at class load, so the application instance must already exist when this class is first
    // used.
    String monthLocale = BaseApplication.getInstance().getString(ResourceIds2.dateFormatLocale);
    localDisplayFormat = new SimpleDateFormat("MMM dd'\n'h:mma", new Locale(monthLocale));
    localDisplayFormat.setTimeZone(TimeZone.getDefault());
  }

  private Date finishDate;
  private Money currentPot;
  private Money fixPot;
  
  protected JackpotTournament(TournamentType type, JSONObject tournamentJson) throws JSONException {
    super(type, tournamentJson);    
    // Day and hour are separate fields, joined with one space to fit finishDateFormat.
    String dateStr = tournamentJson.getString("FinishDay") + " " + tournamentJson.getString("StartHour");
    try {
      finishDate = finishDateFormat.parse(dateStr);
    } catch (ParseException e) {
      throw new JSONException("Cannot parse finish date: " + dateStr);
    }
    currentPot = new Money(tournamentJson.getString("CurrentPot"));
    fixPot = new Money(tournamentJson.getString("FixPot"));
  }
  
  private Date getFinishDate() {
    return finishDate;
  }
  
  public final String formatFinishDate() {
    // Month and day go on one line and the time on the next.
    return localDisplayFormat.format(finishDate);
  }

  public final Money getCurrentPot() {
    return currentPot;
  }

  private Money getFixPot() {
    return fixPot;
  }
  
  @Override
  public final String toString() {
    return "JackpotTournament [" + super.toString() + ", finishDate=" + finishDate + ", currentPot=" + currentPot + ", fixPot=" + fixPot + "]";
  }
}
