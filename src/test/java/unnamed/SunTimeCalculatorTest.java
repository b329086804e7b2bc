package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sunrise and sunset of a day: the sun rises before noon and sets after it. */
public class SunTimeCalculatorTest {

    @Test
    public void theSunRisesBeforeItSetsAndNoonIsDay() {
        // 2025-06-21 12:00 UTC, at latitude 51.5 and longitude 0.
        long noon = 1750507200000L;
        SunTimeCalculator sun = new SunTimeCalculator();
        sun.computeTimes(51.5, 0, noon);
        assertTrue(sun.riseTime + " " + sun.setTime, sun.riseTime < noon && noon < sun.setTime);
        assertEquals(0, sun.state);
    }
}
