/*
 * Injection contract for two presenter-backed fragments: AiCreateTodoFragment and
 * SubscribeFragment.
 */
package app.di.activity;

import com.rallarex.calendar.ui.home.AiCreateTodoFragment;
import com.rallarex.calendar.ui.home.fragment.SubscribeFragment;

public interface FragmentComponent {

    void injectAiCreateTodoFragment(AiCreateTodoFragment fragment);

    void injectSubscribeFragment(SubscribeFragment fragment);

}
