package app.view.listener;

import com.contrarywind.listener.OnItemSelectedListener;

/**
 * What a wheel of the repeat screens reports when it settles on a row.
 */
public interface WheelItemSelectedListener extends OnItemSelectedListener {
}
