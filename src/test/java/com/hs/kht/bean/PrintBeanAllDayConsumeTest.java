/*
 * Checks that each getNextQueryDate call moves one day further back, starting at yesterday, and
 * that clear starts it at yesterday again.
 */
package com.hs.kht.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;

/** The day each load-more of the daily totals asks for. */
public class PrintBeanAllDayConsumeTest {

    @Test
    public void eachCallStepsOneDayBackUntilCleared() {
        PrintBean_allDay_consume.instance().clear();
        for (int n = 1; n <= 4; n++)
            assertEquals(LocalDate.now().minusDays(n) + " ", PrintBean_allDay_consume.instance().getNextQueryDate().substring(0, 11));
        PrintBean_allDay_consume.instance().clear();
        assertEquals(LocalDate.now().minusDays(1) + " ", PrintBean_allDay_consume.instance().getNextQueryDate().substring(0, 11));
    }
}
