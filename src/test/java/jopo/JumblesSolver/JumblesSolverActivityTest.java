/*
 * Robolectric tests drive JumblesSolverActivity through its views, menus and dialogs, then check
 * the rows it lists, its toasts and alerts, and the intents it starts. Solving runs on the
 * activity's solveThread, so each solve is followed by joining that thread and idling the main
 * looper, which delivers results posted back to the UI. Rows are compared as exact strings built
 * by row(). holdSolver swaps the static dictionary for one that blocks, so tests can order a
 * cancel against a running solver. Static fields of the activity are set directly and outlive a
 * single activity within the process.
 */
package jopo.JumblesSolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JumblesSolverActivityTest {

	/**
	 * setup() takes the activity through create, start, resume and visible, so its views and the
	 * first-start alert exist on return.
	 */
	private static JumblesSolverActivity start() {
		return Robolectric.buildActivity(JumblesSolverActivity.class).setup().get();
	}

	private static void idle() {
		// Runs every task queued on the paused main looper; without it, dialog clicks and results
		// posted from the solver stay undelivered.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void finishSolve(JumblesSolverActivity activity) throws InterruptedException {
		// Join first so the solver has posted its results, then the idle runs them. A solve must
		// have been accepted, since solveThread is null otherwise.
		activity.solveThread.join();
		idle();
	}

	private static void clickSolve(JumblesSolverActivity activity, String letters) {
		((EditText) activity.findViewById(R.id.editText1)).setText(letters);
		// This only starts the solve; callers that need results must call finishSolve.
		activity.findViewById(R.id.button1).performClick();
	}

	private static List<String> solve(JumblesSolverActivity activity, String letters) throws InterruptedException {
		clickSolve(activity, letters);
		finishSolve(activity);
		return shown(activity);
	}

	private static List<String> shown(JumblesSolverActivity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.solutionList)).getAdapter();
		List<String> rows = new ArrayList<String>();
		// A list that has no adapter yet counts as empty instead of failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}

	private static String row(String word, int score) {
		// The word is left-justified in 10 columns and the score right-justified in 10, then a
		// newline: row("top", 5) is "top", 7 spaces, 9 spaces and "5". A longer word widens the
		// row instead of being cut.
		return String.format("%-10s%10d\n", word, score);
	}

	private static CheckBox box(JumblesSolverActivity activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}

	private static String solutionText(JumblesSolverActivity activity) {
		return ((TextView) activity.findViewById(R.id.solutionText)).getText().toString();
	}

	private static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String messageOf(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * A second start in the same test opens no new alert dialog, so getLatestAlertDialog still
	 * returns the first one.
	 */
	@Test
	public void startShowsTheMainScreenAndWhatsNewOnlyOnTheFirstStartOfAVersion() {
		JumblesSolverActivity activity = start();
		assertTrue(activity.findViewById(R.id.linearLayout1).isShown());
		assertEquals("Solve", ((TextView) activity.findViewById(R.id.button1)).getText().toString());
		assertEquals("Shorter words\n[3+ letters]", box(activity, R.id.ShortWordsCheckBox).getText().toString());
		AlertDialog whatsNew = latestAlert();
		assertTrue(whatsNew.isShowing());
		assertEquals(activity.getString(R.string.whatsnew), messageOf(whatsNew));

		start();
		assertSame(whatsNew, latestAlert());
	}

	/**
	 * Each anagram of "tsop" scores o1+p3+s1+t1 = 6 with the standard letter values. Rows come
	 * alphabetically, and the solution text ends by naming the dictionary used.
	 */
	@Test
	public void solveButtonListsEachAnagramOnceWithItsScore() throws Exception {
		JumblesSolverActivity activity = start();
		assertEquals(Arrays.asList(row("opts", 6), row("post", 6), row("pots", 6), row("spot", 6),
				row("stop", 6), row("tops", 6)), solve(activity, "tsop"));
		assertTrue(solutionText(activity).endsWith("\nDictionary: twooftwelve"));
	}

	@Test
	public void enterInTheTextFieldSolves() throws Exception {
		JumblesSolverActivity activity = start();
		EditText editText = (EditText) activity.findViewById(R.id.editText1);
		editText.setText("tac");
		// Only the ACTION_DOWN of Enter is sent; the solve must start from it and leave the typed
		// text in place.
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		finishSolve(activity);
		assertEquals(Arrays.asList(row("act", 5), row("cat", 5)), shown(activity));
		assertEquals("tac", editText.getText().toString());
	}

	@Test
	public void inputOtherThanLettersAndWildcardsSolvesNothing() {
		JumblesSolverActivity activity = start();
		JumblesSolverActivity.found = null; // as in a new process, where nothing has been solved yet
		// The hyphen makes the input invalid: a toast appears and no solver thread is created.
		clickSolve(activity, "ta-c");
		assertEquals("Please input only alphabetical characters and ? marks!", ShadowToast.getTextOfLatestToast());
		assertNull(activity.solveThread);
		((Spinner) activity.findViewById(R.id.sortspinner)).setSelection(1);
		idle();
		assertEquals(new ArrayList<String>(), shown(activity));
	}

	/**
	 * With a minimum of 3, "tsop" gives the six 4-letter anagrams plus "top" (t1+o1+p3 = 5), which
	 * makes seven rows; the 2-letter "to" falls below the minimum.
	 */
	@Test
	public void shorterWordsListsWordsOfAtLeastTheMinimumSize() throws Exception {
		JumblesSolverActivity activity = start();
		box(activity, R.id.ShortWordsCheckBox).setChecked(true);
		List<String> rows = solve(activity, "tsop");
		assertTrue(rows.contains(row("top", 5)));
		assertTrue(rows.contains(row("stop", 6)));
		assertFalse(rows.contains(row("to", 2)));
		assertEquals(7, rows.size());
	}

	/**
	 * Phrases are plain strings with no score column, and either word order is accepted.
	 */
	@Test
	public void multipleWordsListsPhrasesThatUseEachLetterOnce() throws Exception {
		JumblesSolverActivity activity = start();
		box(activity, R.id.MultiWordsCheckBox).setChecked(true);
		List<String> rows = solve(activity, "tacat");
		assertTrue(rows.toString(), rows.contains("act at") || rows.contains("at act"));
		assertTrue(rows.toString(), rows.contains("cat at") || rows.contains("at cat"));
		char[] input = "tacat".toCharArray();
		Arrays.sort(input);
		// Every phrase must use exactly the input letters. With spaces removed and letters sorted,
		// "cat at" gives "aactt", the same as sorted "tacat".
		for (String phrase : rows) {
			char[] used = phrase.replace(" ", "").toCharArray();
			Arrays.sort(used);
			assertEquals(phrase, new String(input), new String(used));
		}
	}

	/**
	 * The ? fills one position with any letter, so "ca?" gives three-letter words holding c and a,
	 * each worth 5. Multi-word mode is then unchecked, with a toast.
	 */
	@Test
	public void wildcardStandsForAnyLetterAndSwitchesOffMultipleWords() throws Exception {
		JumblesSolverActivity activity = start();
		box(activity, R.id.MultiWordsCheckBox).setChecked(true);
		assertEquals(Arrays.asList(row("act", 5), row("can", 5), row("car", 5), row("cat", 5)),
				solve(activity, "ca?"));
		assertFalse(box(activity, R.id.MultiWordsCheckBox).isChecked());
		assertEquals("Solving for Multi word solutions with wildcards is too slow, it has been disabled",
				ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Fifteen letters ask first: the negative button leaves solveThread null, and the positive one
	 * solves. With shorter words on, twelve letters already raise a different alert.
	 */
	@Test
	public void longInputAsksFirstAndSolvesOnlyOnProceed() throws Exception {
		JumblesSolverActivity activity = start();
		clickSolve(activity, "abcdefghijklmno");
		AlertDialog alert = latestAlert();
		assertEquals(activity.getString(R.string.fifteenalert), messageOf(alert));
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(activity.solveThread);

		activity.findViewById(R.id.button1).performClick();
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		finishSolve(activity);
		assertTrue(solutionText(activity).endsWith("\nDictionary: twooftwelve"));

		box(activity, R.id.ShortWordsCheckBox).setChecked(true);
		clickSolve(activity, "abcdefghijkl");
		assertEquals(activity.getString(R.string.fifteensmallalert), messageOf(latestAlert()));
	}

	// A solver counts held down on reaching the dictionary, then waits there until release is
	// counted down, or cancelledRelease once it has been cancelled.
	private static void holdSolver(final CountDownLatch held, final CountDownLatch release,
			final CountDownLatch cancelledRelease) {
		// A copy keeps the same words, so results are unchanged; only size() is made to block.
		JumblesSolverActivity.dictionary = new ArrayList<String>(JumblesSolverActivity.dictionary) {
			@Override
			public int size() {
				// Counts down on every size() call, so held tracks how many times solvers have
				// reached the dictionary.
				held.countDown();
				// The latch is chosen again on each pass, so a solver interrupted while waiting
				// switches to cancelledRelease. It busy-waits with yields rather than blocking, so
				// the wait itself never clears the interrupt flag.
				while ((Thread.currentThread().isInterrupted() ? cancelledRelease : release).getCount() > 0) {
					Thread.yield();
				}
				return super.size();
			}
		};
	}

	/**
	 * Passing one latch for both releases frees the solver whether or not the cancel interrupted
	 * it. After the cancel, a "Cancelled" toast, an empty list and empty solution text are
	 * expected.
	 */
	@Test
	public void cancellingTheProgressDialogShowsNoResults() throws Exception {
		JumblesSolverActivity activity = start();
		// The solver waits until the test has cancelled, so its results can't come first.
		CountDownLatch cancelled = new CountDownLatch(1);
		holdSolver(new CountDownLatch(1), cancelled, cancelled);
		clickSolve(activity, "tsop");
		// Kept in a local so this exact thread can be joined after the cancel.
		Thread solver = activity.solveThread;
		ShadowDialog.getLatestDialog().cancel();
		idle();
		cancelled.countDown();
		solver.join();
		idle();
		assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(new ArrayList<String>(), shown(activity));
		assertEquals("", solutionText(activity));
	}

	@Test
	public void aSolveStartedWhileACancelledOneRunsShowsOnlyItsOwnResults() throws Exception {
		JumblesSolverActivity activity = start();
		box(activity, R.id.MultiWordsCheckBox).setChecked(true);
		// held starts at 2: the first solver's arrival drops it to 1, and the second's drops it to
		// 0.
		CountDownLatch held = new CountDownLatch(2);
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch cancelledRelease = new CountDownLatch(1);
		holdSolver(held, release, cancelledRelease);
		clickSolve(activity, "tsop");
		Thread cancelledSolver = activity.solveThread;
		// Waits until the first solver is inside the dictionary, so the cancel hits a running
		// solve.
		while (held.getCount() == 2) {
			Thread.yield();
		}
		ShadowDialog.getLatestDialog().cancel();
		idle();
		// Multi-word mode is on, so this solve lists phrases, which differ from anything the
		// cancelled "tsop" solve could give.
		clickSolve(activity, "tacat");
		// The new solver either waits for the cancelled one or is held beside it.
		while (activity.solveThread.getState() != Thread.State.WAITING && held.getCount() > 0) {
			Thread.yield();
		}
		// Frees only the cancelled solver; the progress dialog must stay up because the new solve
		// is still running.
		cancelledRelease.countDown();
		cancelledSolver.join();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		release.countDown();
		finishSolve(activity);
		// Only "tacat" phrases appear, with nothing from the cancelled solve, and the dialog
		// closes when the new solve ends.
		assertEquals(Arrays.asList("act at", "at act", "at cat", "cat at"), shown(activity));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Mode 1 reverses alphabetical order; mode 2 puts longer words first, alphabetical within a
	 * length; mode 3 puts longer first, reverse alphabetical within a length. Mode 4 orders by
	 * score, so "top" at 5 is last of seven, and ties are checked only as a set.
	 */
	@Test
	public void eachSortModeReordersTheShownList() throws Exception {
		JumblesSolverActivity activity = start();
		box(activity, R.id.ShortWordsCheckBox).setChecked(true);
		List<String> alphabetical = solve(activity, "tsop");
		Spinner spinner = (Spinner) activity.findViewById(R.id.sortspinner);

		spinner.setSelection(1);
		idle();
		List<String> reverse = new ArrayList<String>(alphabetical);
		Collections.reverse(reverse);
		assertEquals(reverse, shown(activity));

		spinner.setSelection(2);
		idle();
		assertEquals(Arrays.asList(row("opts", 6), row("post", 6), row("pots", 6), row("spot", 6),
				row("stop", 6), row("tops", 6), row("top", 5)), shown(activity));

		spinner.setSelection(3);
		idle();
		assertEquals(Arrays.asList(row("tops", 6), row("stop", 6), row("spot", 6), row("pots", 6),
				row("post", 6), row("opts", 6), row("top", 5)), shown(activity));

		spinner.setSelection(4);
		idle();
		List<String> byScore = shown(activity);
		assertEquals(row("top", 5), byScore.get(6));
		assertEquals(new HashSet<String>(alphabetical), new HashSet<String>(byScore));
	}

	@Test
	public void tappingAResultLooksUpItsWord() throws Exception {
		JumblesSolverActivity activity = start();
		solve(activity, "tsop");
		ListView list = (ListView) activity.findViewById(R.id.solutionList);
		// Position 1 of the alphabetical "tsop" list is "post"; the click must start an
		// ACTION_VIEW intent whose query is that word.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.dictionary.com/d/?q=post", intent.getDataString());
	}

	/**
	 * The two boxes exclude each other: checking one unchecks the other and names it in a toast.
	 */
	@Test
	public void checkingOneModeUnchecksTheOther() {
		JumblesSolverActivity activity = start();
		CheckBox shorter = box(activity, R.id.ShortWordsCheckBox);
		CheckBox multiple = box(activity, R.id.MultiWordsCheckBox);
		shorter.setChecked(true);
		multiple.setChecked(true);
		assertFalse(shorter.isChecked());
		assertEquals("Short words automatically disabled", ShadowToast.getTextOfLatestToast());
		shorter.setChecked(true);
		assertFalse(multiple.isChecked());
		assertEquals("Multiple words automatically disabled", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The menu's picker spans 1 to 25 and starts at 3. Confirming 4 relabels the box and drops the
	 * 3-letter "top" from the next solve.
	 */
	@Test
	public void minimumWordSizeMenuSetsTheMinimumForTheNextSolve() throws Exception {
		JumblesSolverActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.choosesmallsize);
		NumberPickerDialog dialog = (NumberPickerDialog) ShadowDialog.getLatestDialog();
		NumberPicker picker = dialog.getNumberPicker();
		assertTrue(dialog.isShowing());
		assertEquals(1, picker.getMinValue());
		assertEquals(25, picker.getMaxValue());
		assertEquals(3, picker.getValue());
		picker.setValue(4);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Shorter words\n[4+ letters]", box(activity, R.id.ShortWordsCheckBox).getText().toString());
		box(activity, R.id.ShortWordsCheckBox).setChecked(true);
		assertFalse(solve(activity, "tsop").contains(row("top", 5)));
	}

	/**
	 * The default dictionary finds no anagram of "oz". Picking the first list entry loads one that
	 * holds "zo", scored z10+o1 = 11, and the solution text then names it.
	 */
	@Test
	public void chooseDictionaryMenuLoadsTheListForTheNextSolve() throws Exception {
		JumblesSolverActivity activity = start();
		assertEquals(new ArrayList<String>(), solve(activity, "oz"));
		shadowOf(activity).clickMenuItem(R.id.choosedictionary);
		shadowOf(latestAlert()).clickOnItem(0);
		idle();
		assertEquals("sowpods loaded", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(row("zo", 11)), solve(activity, "oz"));
		assertTrue(solutionText(activity).endsWith("\nDictionary: sowpods"));
	}

	@Test
	public void helpAndWhatsNewMenusShowTheirTextAndLinkToTheWebsite() {
		JumblesSolverActivity activity = start();
		int[][] menus = { { R.id.help, R.string.help }, { R.id.whatsnew, R.string.whatsnew } };
		for (int[] menu : menus) {
			shadowOf(activity).clickMenuItem(menu[0]);
			AlertDialog dialog = latestAlert();
			assertEquals(activity.getString(menu[1]), messageOf(dialog));
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("http://jumblesolver.example/", intent.getDataString());
		}
	}

	/**
	 * Settings are changed, the activity is destroyed, and then minword is reset to 2. Reading 5
	 * after the next start therefore proves the value was restored, not left over in the static
	 * field.
	 */
	@Test
	public void settingsAreKeptForTheNextStart() {
		ActivityController<JumblesSolverActivity> controller = Robolectric.buildActivity(JumblesSolverActivity.class).setup();
		JumblesSolverActivity activity = controller.get();
		shadowOf(activity).clickMenuItem(R.id.choosedictionary);
		shadowOf(latestAlert()).clickOnItem(1);
		box(activity, R.id.MultiWordsCheckBox).setChecked(true);
		((Spinner) activity.findViewById(R.id.sortspinner)).setSelection(2);
		shadowOf(activity).clickMenuItem(R.id.choosesmallsize);
		NumberPickerDialog dialog = (NumberPickerDialog) ShadowDialog.getLatestDialog();
		dialog.getNumberPicker().setValue(5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		controller.pause().stop().destroy();
		JumblesSolverActivity.minword = 2;

		activity = start();
		assertEquals("twl06", activity.dictionaryName);
		assertTrue(box(activity, R.id.MultiWordsCheckBox).isChecked());
		assertFalse(box(activity, R.id.ShortWordsCheckBox).isChecked());
		assertEquals(2, ((Spinner) activity.findViewById(R.id.sortspinner)).getSelectedItemPosition());
		assertEquals(5, JumblesSolverActivity.minword);
	}

	/**
	 * Width and height in dp are swapped to make a real landscape change. The same activity
	 * instance afterwards shows it was not recreated, and its rows survive.
	 */
	@Test
	public void rotationKeepsTheActivityAndItsResults() throws Exception {
		ActivityController<JumblesSolverActivity> controller = Robolectric.buildActivity(JumblesSolverActivity.class).setup();
		JumblesSolverActivity activity = controller.get();
		List<String> rows = solve(activity, "tsop");
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		landscape.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
		landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
		controller.configurationChange(landscape);
		idle();
		assertSame(activity, controller.get());
		assertEquals(rows, shown(activity));
	}

	/**
	 * The list must be in sorted order for the binary search; an empty list finds nothing.
	 */
	@Test
	public void wordBinarySearchFindsExactEntriesOnly() {
		ArrayList<String> words = new ArrayList<String>(Arrays.asList("act", "cat", "dog", "tac"));
		assertTrue(JumblesSolverActivity.wordBinarySearch(words, "act"));
		assertTrue(JumblesSolverActivity.wordBinarySearch(words, "tac"));
		assertFalse(JumblesSolverActivity.wordBinarySearch(words, "zoo"));
		assertFalse(JumblesSolverActivity.wordBinarySearch(new ArrayList<String>(), "act"));
	}

	/**
	 * The standard letter values over the whole alphabet sum to 87; an empty word scores 0.
	 */
	@Test
	public void scrabbleScoreSumsEachLettersValue() {
		JumblesSolverActivity activity = start();
		assertEquals(87, activity.calculateScrabbleScore("abcdefghijklmnopqrstuvwxyz"));
		assertEquals(0, activity.calculateScrabbleScore(""));
	}
}
