/*
 * Shows the articles passed in under the "articles" extra in a list, shows the sum of their
 * quantities, and hands the adapter's list back to the caller as the activity result when the
 * screen closes. The adapter's productList is the state shared by the recount, the display and the
 * returned result. The adapter is given the recount as a callback, and every close that goes
 * through finish returns RESULT_OK.
 */
package com.normeria.instock.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.normeria.instock.app.R
import com.normeria.instock.app.adapters.ProductAdapter
import com.normeria.instock.app.databinding.ActivityAccountingDetailBinding
import com.normeria.instock.entities.PostArticle

/**
 * The [AccountingDetailActivity] class view the details of all the scanned/entered articles.
 */
class AccountingDetailActivity : AppCompatActivity() {

    /**
     * [ActivityAccountingDetailBinding] variable to get views of the layout
     */
    private lateinit var binding: ActivityAccountingDetailBinding

    /**
     * [ProductAdapter] variable to get list of views ( holds articles )
     */
    private lateinit var adapter: ProductAdapter

    /**
     * @see AppCompatActivity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountingDetailBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        setSupportActionBar(binding.toolAccDetail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.accounting_detail)

        val extras = intent?.extras

        // A missing intent, missing extras or a missing key all fall back to an empty list, so the
        // total then shows 0.
        val scannedArticles = extras?.getParcelableArrayList<PostArticle>("articles") ?: arrayListOf()

        // The lambda lets the adapter trigger a recount so the shown total can follow its list.
        adapter = ProductAdapter(this, scannedArticles) { accountElements() }
        binding.rvAccDetail.layoutManager = LinearLayoutManager(this)
        binding.rvAccDetail.adapter = adapter

        // Initial count; it must come after adapter is assigned, because accountElements reads the
        // lateinit adapter.
        accountElements()

    }

    /**
     * Sums the quantities of the articles in [ProductAdapter]'s list and shows the total.
     */
    private fun accountElements() {
        // Example: quantities 2, 5 and 3 give 10; an empty list gives 0.
        var total = 0
        for (element in adapter.productList) {
            total += element.quantity
        }
        binding.tEndAccTotalQuantity.text = total.toString()
    }

    /**
     * @see Activity.finish
     */
    override fun finish() {

        val data = Intent()
        data.putExtra("articles", adapter.productList)
        // The result has to be set before super.finish so it reaches the caller; the list goes
        // back under the same "articles" key it arrived with.
        setResult(RESULT_OK, data)

        super.finish()
    }

    /**
     * @see Activity.onOptionsItemSelected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // The up arrow goes through finish, so the list is returned the same way as on any
            // other close.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)

        }
    }


}
