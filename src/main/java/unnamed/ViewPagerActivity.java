package unnamed;

/** Another name of {@link PagerActivity}. */
public class ViewPagerActivity extends PagerActivity {
}
