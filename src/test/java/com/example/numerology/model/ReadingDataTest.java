/*
 * Plain JUnit without Robolectric: reads the reading file from a path relative to the working
 * directory and parses it with Gson into MainModel. Each number list goes through assertNumbers,
 * checked against 1-9 or against 1-9 plus the masters. Further checks need more than presence: an
 * integer version, eight planes, at least three entries per daily and resolution number, the order
 * of the yearly list, every ordered compatibility pair and the full set of colour ids.
 */
package com.example.numerology.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * The local server's reading file, parsed as the screens parse it, holds every number the screens
 * look up: 1-9, the masters 11/22/33 where the calculator keeps them, all 81 compatibility pairs,
 * three rotated readings per number and the colour ids LuckyColorActivity builds.
 */
public class ReadingDataTest {

    private static final int[] ONE_TO_NINE = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Used for the lists that must also cover the masters kept by reduction.
     */
    private static final int[] WITH_MASTERS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 22, 33};

    @Test
    public void readingFileHoldsEveryNumberTheScreensLookUp() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/reading.json")), StandardCharsets.UTF_8);
        MainModel data = new GsonBuilder().create().fromJson(json, MainModel.class);

        // Parsed only so that a version that is not an integer string fails the test with
        // NumberFormatException.
        Integer.parseInt(data.getVersion());
        assertNumbers("numbers", data.getNumbers(), NumberReport::getNumber, ONE_TO_NINE);
        assertEquals(8, data.getPlanes().size());
        assertNumbers("dailynumbers", data.getDailynumbers(), DailyNumber::getNumbers, WITH_MASTERS);
        assertNumbers("monthlynumbers", data.getMonthlynumbers(), MonthlyNumber::getNumbers, WITH_MASTERS);
        assertNumbers("monthlyResolution", data.getMonthlyResolution(), MonthlyResolution::getNumber, WITH_MASTERS);
        assertNumbers("resolution", data.getResolution(), Resolution::getNumbers, ONE_TO_NINE);
        assertNumbers("universalYear", data.getUniversalYear(), UniversalYear::getNumbers, ONE_TO_NINE);
        assertNumbers("conductor_numbers", data.getConductorNumbers(), ConductorNumber::getNumbers, WITH_MASTERS);
        assertNumbers("driver_numbers", data.getDriverNumbers(), DriverNumber::getNumbers, WITH_MASTERS);
        assertNumbers("sun_number", data.getSunNumber(), SunNumber::getNumbers, WITH_MASTERS);
        assertNumbers("weekly_number", data.getWeeklyNumber(), WeeklyNumber::getNumbers, WITH_MASTERS);
        // Only a lower bound: more than three readings per number also pass.
        for (DailyNumber daily : data.getDailynumbers()) {
            assertTrue("daily " + daily.getNumbers(), daily.getDaily().size() >= 3);
        }
        for (Resolution resolution : data.getResolution()) {
            assertTrue("ResolutionData " + resolution.getNumbers(), resolution.getResolutionData().size() >= 3);
        }
        // YearPredActivity takes the entry by position: pref_year_pred - 1.
        for (int n : ONE_TO_NINE) {
            // Position matters here, not just presence: entry n - 1 must hold number n, so a
            // reordered list fails even with all nine present.
            assertEquals(String.valueOf(n), data.getYearlynumbers().get(n - 1).getNumbers());
        }

        Set<String> pairs = new HashSet<>();
        // Combinations are stored as "p-q" strings and both orders are required, 81 in all, so
        // "3-5" is not accepted for "5-3".
        for (Compatibilty c : data.getCompatibilty()) pairs.add(c.getCombinations());
        for (int p : ONE_TO_NINE) {
            for (int q : ONE_TO_NINE) assertTrue("compatibilty " + p + "-" + q, pairs.contains(p + "-" + q));
        }

        // LuckyColorActivity: index = (dayOfYear + 777) % today number, today number <= 11.
        Set<String> colourIds = new HashSet<>();
        for (LuckyPrimaryColor c : data.getPrimaryColor()) colourIds.add(c.getId());
        for (ComplimentarySoft c : data.getComplimentarySoft()) colourIds.add(c.getId());
        for (ComplimentaryVibrant c : data.getComplimentaryVibrant()) colourIds.add(c.getId());
        // i runs 0-10 because the colour index is a remainder by a today number of at most 11;
        // each i needs one primary, four soft (suffixes 0-3) and two vibrant (suffixes 0-1) ids.
        for (int i = 0; i < 11; i++) {
            for (String id : new String[]{"primary" + i, "comp" + i + "0", "comp" + i + "1", "comp" + i + "2",
                    "comp" + i + "3", "vibrant" + i + "0", "vibrant" + i + "1"}) {
                assertTrue("colour " + id, colourIds.contains(id));
            }
        }
    }

    /**
     * Collects each item's number as a string into a set, so duplicates and extra numbers pass,
     * and fails on the first wanted number missing with "<list> lacks n".
     */
    private static <T> void assertNumbers(String list, List<T> items, Function<T, String> number, int... wanted) {
        Set<String> present = new HashSet<>();
        for (T item : items) present.add(number.apply(item));
        for (int n : wanted) assertTrue(list + " lacks " + n, present.contains(String.valueOf(n)));
    }
}
