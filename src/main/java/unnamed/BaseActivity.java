package unnamed;

/** Another name of {@link HostActivity}, for screens without a top bar. */
public class BaseActivity extends HostActivity {
}
