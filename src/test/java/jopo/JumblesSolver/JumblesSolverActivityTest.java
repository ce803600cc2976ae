package jopo.JumblesSolver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumblesSolverActivityTest {

	private static void finishSolve(JumblesSolverActivity activity) throws InterruptedException {
		activity.solveThread.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> shown(JumblesSolverActivity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.solutionList)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}

	@Test
	public void solveButtonListsEachAnagramOnceWithItsScore() throws Exception {
		JumblesSolverActivity activity = Robolectric.buildActivity(JumblesSolverActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editText1)).setText("tsop");
		activity.findViewById(R.id.button1).performClick();
		finishSolve(activity);

		assertEquals(List.of(
				"opts               6\n",
				"post               6\n",
				"pots               6\n",
				"spot               6\n",
				"stop               6\n",
				"tops               6\n"), shown(activity));
		assertEquals(true, ((TextView) activity.findViewById(R.id.solutionText)).getText().toString()
				.endsWith("\nDictionary: twooftwelve"));
	}
}
