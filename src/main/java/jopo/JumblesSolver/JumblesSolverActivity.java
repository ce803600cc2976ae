package jopo.JumblesSolver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeSet;

public class JumblesSolverActivity extends Activity implements View.OnClickListener {

	static final int MINWORD_DIALOG_ID = 0;

	private Button mButton;
	public EditText mEditText;
	String solution = "";
	TextView mSolutionText;
	private AdView adView;
	ListView solutionListView;
	boolean loaded = false;

	static Context mainContext;
	static ArrayList<String> dictionary;
	static Set<String> foundset;
	int firstrun;
	static ArrayList<String> found;
	static ArrayList<Integer> foundmultiints;
	static Set<String> foundmulti;
	private CheckBox mShortWordsCheckBox;
	private CheckBox mMultiWordsCheckBox;
	private Spinner mSortSpinner;
	String dictionaryName;
	int sortmode = 0;
	int numberOfWildcards = 0;
	static int[] pointvalue = { 1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3,
			10, 1, 1, 1, 1, 4, 4, 8, 4, 10 };

	static boolean terminated = false;

	static long starttime;
	static long stoptime;
	private Handler handler;
	private ProgressDialog progressDialog;
	static int minword = 2;
	static int inputsize;
	static char[] inputchars;
	Thread solveThread;

	static boolean shorts;
	static boolean multi;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mainContext = getApplicationContext();

		// Setting up the Admob AD
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout1);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
		/**********************/

		mButton = (Button) this.findViewById(R.id.button1);
		mEditText = (EditText) findViewById(R.id.editText1);
		mSolutionText = (TextView) findViewById(R.id.solutionText);
		mShortWordsCheckBox = (CheckBox) findViewById(R.id.ShortWordsCheckBox);
		mMultiWordsCheckBox = (CheckBox) findViewById(R.id.MultiWordsCheckBox);

		mButton.setOnClickListener(this);

		// set up sorting spinner
		mSortSpinner = (Spinner) findViewById(R.id.sortspinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.sorts_array,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSortSpinner.setAdapter(adapter);
		/**********************/

		// Whenever the app loads up again, we come here to obtain what the last
		// state was
		dictionary = new ArrayList<String>();
		SharedPreferences settings = getPreferences(MODE_PRIVATE); // stores preferences
		dictionaryName = settings.getString("dictionaryName", "twooftwelve");
		shorts = settings.getBoolean("shorts", false);
		multi = settings.getBoolean("multi", false);
		mShortWordsCheckBox.setChecked(shorts);
		mMultiWordsCheckBox.setChecked(multi);
		sortmode = settings.getInt("sortmode", 0);
		mSortSpinner.setSelection(sortmode);
		// When nothing is saved, minword defaults to 3 here rather than the field's initial 2.
		// onStop writes it back.
		minword = settings.getInt("minword", 3);
		/**********************************/

		/* WHAT'S NEW ? */
		// This produces a "what's new" screen whenever the app is updated
		// First it checks the app's version
		PackageInfo pInfo;

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// Check version numbers
			if (settings.getLong("lastRunVersionCode", 0L) < pInfo.versionCode) {
				// whatsnew alert
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.whatsnew)
						.setCancelable(false)
						.setPositiveButton("Got it!",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									}
								});
				AlertDialog alert = builder.create();
				alert.show();

				// Now, save what version we last ran the app so the alert shows
				// only when there's a new version
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("lastRunVersionCode", pInfo.versionCode);
				editor.commit();
				// Make sure to commit, or the preference will never be
				// persisted
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		/******************************/

		// handler handles a message from the thread once it's done
		handler = new Handler() {
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				if (!terminated) {
					refreshOutput();
				}
			}
		};
		/****************************************/

		loaddictionary();

		// This is the list of solutions along the bottom of the screen
		solutionListView = (ListView) findViewById(R.id.solutionList);
		// When you click on one of the solutions in the solution list, it
		// pulls up an external browser and searches for that word
		solutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView textView = (TextView) view;
				String s = textView.getText().toString();
				// Takes the first whitespace-separated token, which is the word without its score,
				// or the first word of a multi-word phrase.
				Uri uri = Uri.parse("http://m.dictionary.com/d/?q="
						+ s.split("\\s+")[0]);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		/************************************/

		// forces it to be either multi-word mode or shortwords mode
		mMultiWordsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// The two checkboxes exclude each other. jumblessolve applies the same rule again
				// in case both end up set.
				if ((isChecked) && (mShortWordsCheckBox.isChecked())) {
					Toast.makeText(JumblesSolverActivity.this,
							"Short words automatically disabled",
							Toast.LENGTH_SHORT).show();
					mShortWordsCheckBox.setChecked(false);
				}
			}
		});
		mShortWordsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if ((isChecked) && (mMultiWordsCheckBox.isChecked())) {
					Toast.makeText(JumblesSolverActivity.this,
							"Multiple words automatically disabled",
							Toast.LENGTH_SHORT).show();
					mMultiWordsCheckBox.setChecked(false);
				}
			}
		});
		/****************************************/

		mEditText.setOnKeyListener (new View.OnKeyListener() {
		    @Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // If the event is a key-down event on the "enter" button
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
		            (keyCode == KeyEvent.KEYCODE_ENTER)) {
		          //Call doSolveAction
		    		doSolveAction();
		        }
		        // Returning false lets the EditText still handle the Enter key itself.
		        return false;
		    }
		});
		
		// change sort mode when you click on the spinner
		mSortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				sortmode = pos;
				// A spinner selection also fires during setup, before any solve has filled found;
				// loaded becomes true only once a solve starts.
				if (loaded) {
					refreshOutput();
				}
			}

			@Override
			public void onNothingSelected(AdapterView parent) {

			}
		});
		updateMinWord();

	}

	private void updateMinWord() {
		mShortWordsCheckBox.setText("Shorter words\n[" + minword + "+ letters]");
	}

	// The settings menu
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.jumblemenu, menu);
		return true;
	}

	// Creates the number picker dialog for the minimum word size
	protected Dialog onCreateDialog(int id) {
		NumberPickerDialog npd;
		switch (id) {
		case MINWORD_DIALOG_ID:
			npd = new NumberPickerDialog(this,
					MINWORD_DIALOG_ID, minword);
			break;

		default:
			// Any other id yields no dialog.
			npd = null;
		}
		return npd;
	}

	// The alert and other menu options for the settings menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean supported = true;
		if (item.getItemId() == R.id.choosesmallsize) {
			NumberPickerDialog npd = new NumberPickerDialog(this,
					MINWORD_DIALOG_ID, minword);
			npd.setTitle("Choose a minimum word size for shorter words");
			npd.setOnNumberSetListener(mNumberPickerListener);
			// Limits the minimum short-word size to 1 through 25 letters.
			npd.getNumberPicker().setRange(1, 25);
			npd.getNumberPicker().setCurrent(minword);
			npd.getNumberPicker().setWrap(false);
			npd.show();
		} else if (item.getItemId() == R.id.help) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.help)
					.setCancelable(false)
					.setPositiveButton("Got it!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							})
					.setNegativeButton("Visit my Website!",
							new DialogInterface.OnClickListener() {						
								public void onClick(DialogInterface dialog,
										int which) {
									Uri uri = Uri
											.parse("http://jumblesolver.example/");
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			supported = false;
		} else if (item.getItemId() == R.id.whatsnew) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.whatsnew)
					.setCancelable(false)
					.setPositiveButton("Got it!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

								}
							})
					.setNegativeButton("Visit my Website!",
							new DialogInterface.OnClickListener() {						
								public void onClick(DialogInterface dialog,
										int which) {
									Uri uri = Uri
											.parse("http://jumblesolver.example/");
									Intent intent = new Intent(
											Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			supported = false;
		} else if (item.getItemId() == R.id.choosedictionary) {
			final CharSequence[] items = getResources().getStringArray(R.array.dictionaries_array);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Select a Dictionary");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					// These indexes must match the order of dictionaries_array. Any other index
					// keeps the previous name but still reloads it.
					if (item == 0) {
						dictionaryName = "sowpods";
					} else if (item == 1) {
						dictionaryName = "twl06";
					} else if (item == 2) {
						dictionaryName = "twooftwelve";
					} else if (item == 3) {
						dictionaryName = "spanish";
					}
					loaddictionary();
					Toast.makeText(getApplicationContext(),
							items[item] + " loaded", Toast.LENGTH_SHORT).show();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			supported = false;
		} else {
			supported = false;
		}

		return supported;

	}

	// loads the dictionary from file into an arraylist in memory
	protected void loaddictionary() {

		String line = "";

		dictionary.clear();
		// Lines are stored exactly as read; both binary searches need them in String.compareTo
		// order.
		dictionary = new ArrayList<String>();
		InputStream is;
		// An unknown name falls back to twooftwelve and is overwritten, so the next save in onStop
		// stores a name that loads.
		if ("twooftwelve".equals(dictionaryName)) {
			is = getResources().openRawResource(R.raw.twooftwelve);
		} else if ("sowpods".equals(dictionaryName)) {
			is = getResources().openRawResource(R.raw.sowpods);
		} else if ("twl06".equals(dictionaryName)) {
			is = getResources().openRawResource(R.raw.twl06);
		} else if ("spanish".equals(dictionaryName)) {
			is = getResources().openRawResource(R.raw.spanishwords);
		} else {
			is = getResources().openRawResource(R.raw.twooftwelve);
			dictionaryName = "twooftwelve"; // reset to twooftwelve if there is
											// no dictionary
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			while ((line = br.readLine()) != null) {
				dictionary.add(line);
			}
			is.close();
			br.close();
		} catch (IOException f) {

			f.printStackTrace();
		}

	}

	// Executed whenever the app is stopped
	@Override
	protected void onStop() {
		super.onStop();
		// Storing the preferences
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("dictionaryName", dictionaryName);
		editor.putBoolean("shorts", mShortWordsCheckBox.isChecked());
		editor.putBoolean("multi", mMultiWordsCheckBox.isChecked());
		editor.putInt("sortmode", sortmode);
		editor.putInt("minword", minword);
		editor.commit();

	}

	// Executed when the app is destroyed
	@Override
	public void onDestroy() {
		// destroys the AD window as well
		adView.destroy();
		super.onDestroy();
	}

	public void doSolveAction() {
		// A check to make sure the characters are only letters or ? marks
		String remainingJunk = mEditText.getText().toString()
				.replaceAll("[a-zA-Z\\?]", "");
		if (remainingJunk.length() == 0) {

			// This is how you identify the number of wildcards.
			numberOfWildcards = 0;
			if (mEditText.getText().toString().contains("?")) {
				numberOfWildcards = countOccurrences(mEditText.getText()
						.toString(), '?');
				if (mMultiWordsCheckBox.isChecked()) {
					Toast.makeText(
							this,
							"Solving for Multi word solutions with wildcards is too slow, it has been disabled",
							Toast.LENGTH_SHORT).show();
				}
				// Multi-word search is switched off whenever a wildcard is present, even when the
				// box was not checked.
				mMultiWordsCheckBox.setChecked(false);
			}

			// Alerts the users about intensive calculations
			if (mEditText.getText().toString().length() > 14) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.fifteenalert)
						.setCancelable(false)
						.setPositiveButton("Proceed",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										jumblessolve(mEditText.getText()
												.toString());
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			} else if (mEditText.getText().toString().length() > 11
					&& minword < 7 && mShortWordsCheckBox.isChecked()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.fifteensmallalert)
						.setCancelable(false)
						.setPositiveButton("Proceed",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										jumblessolve(mEditText.getText()
												.toString());
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();

			}

			else {
				jumblessolve(mEditText.getText().toString());
			}

		} else {
			Toast.makeText(this, "Please input only alphabetical characters and ? marks!",
					Toast.LENGTH_SHORT).show();

		}
	}

	public void onClick(View v) {
		if (mButton.equals(v)) {
			doSolveAction();
		}
	}

	public static int countOccurrences(String haystack, char needle) {
		int count = 0;
		for (int i = 0; i < haystack.length(); i++) {
			if (haystack.charAt(i) == needle) {
				count++;
			}
		}
		return count;
	}

	// Calculate scrabble scores for a word
	public int calculateScrabbleScore(String word) {
		// The score is the sum of per-letter values indexed by c - 'a', so callers must pass
		// lowercase a to z only. For example, "cab" scores 3 + 1 + 3 = 7.
		int score = 0;
		char[] wordchars = word.toCharArray();
		for (char c : wordchars) {
			score += pointvalue[c - 'a'];
		}
		return score;
	}

	public void jumblessolve(final String input) { // solves the jumble for the
													// given input
		loaded = true; // from now on found holds a solve's results
		shorts = mShortWordsCheckBox.isChecked();
		multi = mMultiWordsCheckBox.isChecked();
		if (multi && shorts) { // forces it to be either multiword mode or small
								// word mode, not both at the same time
			multi = false;
		}

		progressDialog = ProgressDialog.show(JumblesSolverActivity.this, "",
				"Solving: press Back to cancel", true, true,
				new DialogInterface.OnCancelListener() {
					// Interrupting makes permutations stop. terminated keeps the handler from
					// showing partial results, and the lists are replaced with empty ones.
					// solveThread is kept so that the next solve waits for it to end.
					public void onCancel(DialogInterface dialog) {
						Toast.makeText(JumblesSolverActivity.this, "Cancelled",
								Toast.LENGTH_SHORT).show();
						if (solveThread != null) {
							solveThread.interrupt();
							terminated = true;
							found = new ArrayList<String>();
							foundmultiints = new ArrayList<Integer>();
							foundmulti = new TreeSet<String>();
						}
					};
				});

		// Runs the solver on a separate thread so the UI stays responsive
		final Thread previousThread = solveThread;
		solveThread = new Thread(new Runnable() {
			public void run() {
				// A cancelled run may still be using the static lists, so wait for it to end.
				try {
					if (previousThread != null) {
						previousThread.join();
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// Reset at the start of every run so that an earlier cancel does not hide this
				// run's results.
				terminated = false;
				found = new ArrayList<String>();
				foundmultiints = new ArrayList<Integer>();
				foundmulti = new TreeSet<String>();
				if (Thread.currentThread().isInterrupted()) {
					terminated = true;
				} else {
					starttime = System.currentTimeMillis();
					inputchars = input.toLowerCase().toCharArray();
					// inputsize counts the ? marks too, which matches each expanded input, because
					// every wildcard becomes exactly one letter.
					inputsize = input.length();
					int curbin = 0; // bitmask of the letters already used

					// START OF WILDCARDS STUFF
					if (numberOfWildcards != 0) {
						// expand every ? into each letter a-z
						TreeSet<String> wildInputs = new TreeSet<String>();
						TreeSet<String> wildInputsTemp = new TreeSet<String>();
						wildInputs.add(input.toLowerCase());

						while (numberOfWildcards > 0) {
							while (wildInputs.size() > 0) {
								String tochange = wildInputs.pollFirst();
								for (int i = 0; i < 26; i++) {
									wildInputsTemp.add(tochange.replaceFirst(
											"\\?", "" + ((char) (i + 'a'))));
								}
							}
							while (wildInputsTemp.size() > 0) {								
								wildInputs.add(wildInputsTemp.pollFirst());
							}
							numberOfWildcards--;
						}
						for (String s : wildInputs) {
							permutations(s.toCharArray(), "", "", curbin);
						}
					} else {// NO WILDCARDS
						permutations(inputchars, "", "", curbin);
					}

					// END OF WILDCARDS STUFF

					if (multi) { // this activates the multiword solver
						// Each found word seeds a phrase in turn and is then removed from both
						// parallel lists together, so they stay aligned and later seeds combine
						// only with words still left in the list.
						while (found.isEmpty() == false) {
							multisolve(found.get(0), foundmultiints.get(0));
							found.remove(0);
							foundmultiints.remove(0);
						}
					}
					stoptime = System.currentTimeMillis();
					solution = ""; // resetting the solution value
					// The handler was created on the UI thread, so refreshOutput runs there; the
					// views must not be touched from this solver thread. A cancelled run sends
					// nothing, as its message would dismiss a newer solve's dialog.
					if (!Thread.currentThread().isInterrupted()) {
						handler.sendEmptyMessage(0);
					}
				}// else
			}// run
		});
		solveThread
				.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					public void uncaughtException(Thread t, Throwable e) {
						Log.e("SolveThreadException", e.getMessage());
					}
				});
		solveThread.start();

	}// jumblesolve

	void refreshOutput() {
		List<String> adapterSolutionsArray = new ArrayList<String>();
		solution = "";

		// found may hold the same word more than once; copying it into a TreeSet removes the
		// repeats and sorts alphabetically. In multi mode the phrases are shown as stored, with no
		// scores and no sort mode. Each other row pads the word to 10 columns and right-aligns the
		// score in the next 10.
		foundset = new TreeSet<String>();
		for (String s : found) {
			foundset.add(s);
		}

		String temp;
		if (multi) {
			for (String s : foundmulti) {
				solution = solution + s + "\n";
				adapterSolutionsArray.add(s);
			}
		} else {
			if (sortmode == 0) { // alphabetical
				for (String s : foundset) {
					temp = String.format("%1$-10s%2$10d\n", s, calculateScrabbleScore(s));
					solution = solution + temp;
					adapterSolutionsArray.add(temp);
				}
			} else if (sortmode == 1) { // reverse alphabetical
				ArrayList<String> foundback = new ArrayList<String>();
				foundback.addAll(foundset);
				Collections.reverse(foundback);
				for (String s : foundback) {
					temp = String.format("%1$-10s%2$10d\n", s, calculateScrabbleScore(s));
					solution = solution + temp;
					adapterSolutionsArray.add(temp);
				}
			} else if (sortmode == 2) { // largest to smallest
				// Walks lengths from the input size down to 1, so within each length the words
				// keep alphabetical order.
				for (int i = inputsize; i > 0; i--) {
					for (String s : foundset) {
						if (s.length() == i) {
							temp = String.format("%1$-10s%2$10d\n", s, calculateScrabbleScore(s));
							solution = solution + temp;
							adapterSolutionsArray.add(temp);
						}
					}
				}
			} else if (sortmode == 3) { // reverse largest to smallest
				ArrayList<String> foundback = new ArrayList<String>();
				foundback.addAll(foundset);
				Collections.reverse(foundback);
				// Same length walk as mode 2, but within each length the words are in reverse
				// alphabetical order.
				for (int i = inputsize; i > 0; i--) {
					for (String s : foundback) {
						if (s.length() == i) {
							temp = String.format("%1$-10s%2$10d\n", s, calculateScrabbleScore(s));
							solution = solution + temp;
							adapterSolutionsArray.add(temp);
						}
					}
				}
			} else if (sortmode == 4) { // word scrabble score high to low

				// The comparator puts higher scores first, so polling yields scores from high to
				// low. Equal scores come out in no fixed order.
				Comparator<String> comparator = new WordScrabbleComparator();
				PriorityQueue<String> hightolow = new PriorityQueue<String>(
						100, comparator);
				for (String s : foundset) {
					hightolow.add(s);
				}
				while (hightolow.isEmpty() == false) {
					String s = hightolow.poll();
					temp = String.format("%1$-10s%2$10d\n", s, calculateScrabbleScore(s));
					solution = solution + temp;
					adapterSolutionsArray.add(temp);
				}
			}
		}
		// This fallback only sets the text; the list adapter still receives an empty array.
		if (solution.length() == 0) {
			solution = "none found";
		}

		if (mShortWordsCheckBox.isChecked()) {
			mSolutionText.setText("Computation Time: "
					+ (stoptime - starttime) + " milliseconds" + "\nDictionary: "
					+ dictionaryName);
		} else {
			mSolutionText.setText("Computation Time: "
					+ (stoptime - starttime) + " milliseconds" + "\nDictionary: "
					+ dictionaryName);
		}

		String[] adapterSolutions = new String[adapterSolutionsArray.size()];
		for (int i = 0; i < adapterSolutionsArray.size(); i++) {
			adapterSolutions[i] = adapterSolutionsArray.get(i);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getApplicationContext(),
				android.R.layout.simple_list_item_1,
				android.R.id.text1, adapterSolutions);
		solutionListView.setAdapter(adapter);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	// //////////////////////////////////////////////////////////////// RECURSIVE
	// PERMUTATIONS/////////////////////////////
	private static void permutations(char[] chars, String cur, String head,
			int curbin) {
		// Recursively builds every ordering of the input letters that the dictionary can still
		// extend. Bit t of curbin is set once chars[t] has been used, so the full mask (1 <<
		// inputsize) - 1 means every letter is placed; for inputsize 3 that mask is 7. An
		// interrupt from the cancel button stops each level from recursing further and marks the
		// run terminated.
		if (Thread.currentThread().isInterrupted()) {
			terminated = true;
		} else if (curbin != ((1 << inputsize) - 1)) {
			String current;
			for (int t = 0; t < inputsize; t++) {
				if ((((1 << t) & curbin)) != 0) {
					// Already used this char
				} else {
					// Not used yet
					current = cur + chars[t];

					// Prunes the branch as soon as no dictionary entry can begin with the letters
					// so far; without it every ordering of the input would be visited.
					if (containsprefix(dictionary, current)) {
						// In multi-word mode every dictionary word met along the way is kept,
						// whatever its length, so it can become part of a longer phrase. In
						// shorter-word mode only words of at least minword letters are kept. With
						// neither mode, only the full-length branch below adds words.
						if (((shorts) && (current.length() >= minword))
								|| (multi)) {
							if (wordBinarySearch(dictionary, current)) {
								// found and foundmultiints are parallel lists: entry i of one is a
								// word and entry i of the other is the mask of input positions it
								// used. Adding (1 << t) to curbin is the same as setting bit t,
								// because bit t is clear here. A word with repeated letters can be
								// added several times under different masks.
								found.add(current);
								foundmultiints.add((1 << t) + curbin);
							}
						}// don't add words shorter than minword in shorter
							// word mode

						permutations(chars, current, "", (1 << t) + curbin);
					}

				}// else
			}// for

		} // else
		else {
			// Reached only when every input letter has been used, so only words as long as the
			// input are checked here.
			if (wordBinarySearch(dictionary, cur)) { // only add fullength words, not
													// segments of words
				found.add(cur);
				foundmultiints.add(curbin);
			}
			return;
		}
	}

	/**
	 * Extends phrase s, whose used positions are in bits, with every found word that shares no
	 * position with it, until all positions are covered. Finished phrases go into the sorted set
	 * foundmulti, which also drops duplicates. Example with input "tacat" (positions t0 a1 c2 a3
	 * t4, full mask 31): "cat" from c2 a1 t0 has mask 7, "at" from a3 t4 has mask 24, and 7 | 24 =
	 * 31 completes "cat at".
	 */
	private static void multisolve(String s, int bits) {
		String comp;
		int compbits;
		if (bits != (((1 << inputsize) - 1))) { // doesn't contain all letters
												// yet
			Iterator<String> it1 = found.iterator();
			Iterator<Integer> it2 = foundmultiints.iterator();
			while (it1.hasNext()) {
				comp = it1.next();
				compbits = it2.next();
				if ((bits & compbits) == 0) { // represents whether there is an
												// overlap of characters
					String s2 = s + " " + comp;
					multisolve(s2, (bits | compbits));
				}
			}
		} else {
			foundmulti.add(s);
		}
	}

	/**
	 * Binary search that answers whether some entry may begin with x. It relies on words being
	 * sorted in String.compareTo order; the dictionary keeps the file's line order, so the file
	 * must already be sorted. It returns true as soon as a probed entry starts with or equals x.
	 * An empty list gives false.
	 */
	private static boolean containsprefix(ArrayList<String> words, String x) { // checks
																				// to
																				// see
																				// whether
																				// an
																				// arraylist
																				// contains
																				// a
																				// prefix

		int low = 0; // smallest indexed element
		int high = words.size() - 1; // Stores the largest element in the array
		while (low <= high) {
			int mid = (low + high) / 2;
			if (words.get(mid).startsWith(x)) {
				return true;
			} else if (words.get(mid).compareTo(x) < 0) {
				low = mid + 1;
			} else if (words.get(mid).compareTo(x) > 0) {
				high = mid - 1;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Exact-match binary search under the same sorted-order precondition as containsprefix. An
	 * empty list gives false.
	 */
	public static boolean wordBinarySearch(ArrayList<String> words, String x) { // checks
																				// to
																				// see
																				// whether
																				// an
																				// arraylist
																				// contains
																				// a
																				// word

		int low = 0; // smallest indexed element
		int high = words.size() - 1; // Stores the largest element in the array

		while (low <= high) { // will be false when low = high+1 (& x is not in
								// the list) or x found
			int mid = (low + high) / 2;
			if (words.get(mid).compareTo(x) < 0) {
				low = mid + 1; // split list, search to the right half
			} else if (words.get(mid).compareTo(x) > 0) {
				high = mid - 1; // split list, search to the left half
			} else {
				return true; // key found
			}
		}
		return false;
	}

	private NumberPickerDialog.OnNumberSetListener mNumberPickerListener = new NumberPickerDialog.OnNumberSetListener() {
		public void onNumberSet(int selectedNumber) {
			minword = selectedNumber;
			updateMinWord();
		}
	};

	/**
	 * Orders words by descending Scrabble score; used by sort mode 4.
	 */
	public class WordScrabbleComparator implements Comparator<String> { // for
																		// comparing
																		// the
																		// scores
																		// of
																		// the
																		// words
		public int compare(String x, String y) {
			if (calculateScrabbleScore(x) > calculateScrabbleScore(y)) {
				return -1;
			}
			if (calculateScrabbleScore(x) < calculateScrabbleScore(y)) {
				return 1;
			}
			return 0;
		}
	}

}
