/*
 * Lets the user pick an article from the local database by typing a search text, and hands the
 * choice back to the calling activity as a result. Each text change goes through doQuery, which
 * needs at least 3 characters and starts a fresh load. loadData queries the article DAO on an IO
 * coroutine and applies the page on the UI thread. Later pages come from the scroll listener, with
 * lastArticleId as the cursor after the last shown row. A tap on a row returns the article, its
 * barcode and any pendingBarcode extra with RESULT_OK.
 */
package com.normeria.instock.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normeria.instock.app.R
import com.normeria.instock.app.adapters.SearchArticleAdapter
import com.normeria.instock.app.databinding.ActivitySearchArticleBinding
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.helpers.listeners.EndlessRecyclerViewScrollListener
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.Position
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class SearchArticleActivity : AppCompatActivity(), CoroutineScope {
    lateinit var binding: ActivitySearchArticleBinding
    val reqCode = 2
    lateinit var token: InitToken
    var selectedPosition: Position? = null
    var adapter: SearchArticleAdapter? = null
    var lastArticleId = ""
    var disableEndlessScroll = true

    private val job = Job()

    /**
     * The IO dispatcher plus the activity's job, so coroutines started here run off the main
     * thread and are cancelled together in onDestroy.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    companion object {
        /**
         * Held in the companion, so it is shared by every instance; it marks the newest load so
         * that results of older ones, even for the same text, are dropped.
         */
        var lastQuery: Any = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchArticleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //init token
        val helper = PreferencesHelper(applicationContext)
        token = BarcodeHelper.parseToken(helper.initToken)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        //get selected position from intent
        selectedPosition = intent?.extras?.getParcelable("selectedPosition")
        // With a position that has a non-empty barcode, the title is the position_number string, a
        // space and the barcode; otherwise the generic search title is used.
        if (selectedPosition != null && selectedPosition?.barCode?.isNotEmpty() == true) {
            supportActionBar?.title = getString(R.string.position_number).plus(" ")
                    .plus(selectedPosition?.barCode ?: "")
        } else {
            supportActionBar?.title = getString(R.string.title_activity_search_article)
        }

        binding.rvArticles.layoutManager = LinearLayoutManager(this@SearchArticleActivity)
        binding.rvArticles.addOnScrollListener(object : EndlessRecyclerViewScrollListener(binding.rvArticles.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // This flag is true until the first search and again once a page returns fewer
                // rows than the DAO's page size (200).
                if (!disableEndlessScroll) {
                    // Passes the current text and the cursor left by the previous page, so the DAO
                    // continues after the last loaded article.
                    this@SearchArticleActivity.loadData(binding.searchView.query.toString(), lastArticleId)
                }
            }

        })

        // Builds the result for the caller; pendingBarcode is copied back only when the caller
        // sent a non-empty one.
        val onClick: (Article) -> Unit = {
            val resIntent = Intent()
            resIntent.putExtra("Article", it)
            resIntent.putExtra("ArticleBarCode", it.barCode)
            val pendingBarcode = intent?.getStringExtra("pendingBarcode")
            if (!pendingBarcode.isNullOrEmpty()) {
                resIntent.putExtra("pendingBarcode", pendingBarcode)
            }
            setResult(Activity.RESULT_OK, resIntent)
            finish()
        }

        adapter = SearchArticleAdapter(applicationContext, onClick)
        binding.rvArticles.adapter = adapter

        // Typing and submitting run the same search; returning false leaves SearchView's default
        // handling in place.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                doQuery()
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                doQuery()
                return false
            }
        })
    }

    fun doQuery() {
        val query = binding.searchView.query
        // Under 3 characters the list is hidden, the placeholder is shown and nothing is loaded;
        // for example "ab" stops here while "abc" goes on.
        if (query.isNotEmpty() && binding.searchView.query.length >= 3) {
            binding.rvArticles.visibility = View.VISIBLE
            binding.llSearchPlaceholder.visibility = View.GONE
        } else {
            binding.rvArticles.visibility = View.GONE
            binding.llSearchPlaceholder.visibility = View.VISIBLE
            return
        }
        //empty
        lastArticleId = ""

        // With the cursor reset, loadData treats this as a first page, so it clears the list and
        // re-enables endless scrolling.
        loadData(binding.searchView.query.toString(), lastArticleId)
    }

    /**
     * An empty lastArticleId means a new search; any other value appends the rows that follow that
     * article id.
     */
    fun loadData(query: String, lastArticleId: String) {
        if (lastArticleId == "") {
            adapter?.cleanItems()
            disableEndlessScroll = false
        }

        // Each load is marked on the main thread before it starts, so any load started later
        // replaces it.
        val load = Any()
        lastQuery = load
        async {
            val db = AppDatabase.getInstance(applicationContext).articleDao()
            // The text is wrapped in % wildcards for a contains match, so "abc" becomes "%abc%".
            val items =
                db.getAllLike("%" + query + "%", lastArticleId)
            this@SearchArticleActivity.runOnUiThread {
                //check if results has expired
                if (lastQuery === load) {
                    if (items.size > 0) {
                        // This sets the field, not the parameter of the same name, so the next
                        // onLoadMore starts after this row.
                        this@SearchArticleActivity.lastArticleId = items.last().articleId
                    }

                    // A short page is taken as the last one. For example, 200 rows may have more
                    // after them, but 7 rows stop further loading.
                    if (items.size < 200) {
                        disableEndlessScroll = true
                    }

                    // Rows are appended to what earlier pages loaded, and then the whole list is
                    // redrawn.
                    adapter?.addItems(items)
                    adapter?.notifyDataSetChanged()
                }
            }
        }

    }

    override fun onDestroy() {
        // Cancels any running search coroutine before the activity is torn down.
        job.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up navigation returns RESULT_CANCELED, so the caller gets no article.
            setResult(Activity.RESULT_CANCELED)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }
}
