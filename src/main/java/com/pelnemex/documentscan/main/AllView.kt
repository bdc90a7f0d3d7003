/*
 * Renders a recommendation flow: a header image, an animated page area showing pageContent, and a
 * bottom continue button. Each tap on the button increments currentIndex and loads that page from
 * pageViewModel, and the new value animates into view. Once the index passes 2, the tap either
 * sets showFreeTry or opens MainComposeActivity and finishes. Overseas distribution with a VIP
 * status other than 1 sets showFreeTry; every other case opens the main screen. pageContent,
 * currentIndex and showFreeTry belong to the RecommendActivity receiver, so the button writes the
 * same state the animated area reads.
 */
package com.pelnemex.documentscan.main

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.common.safeStartActivity
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.compose.theme.ThemeColors
import com.dratalor.commondata.VipDataManager

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun RecommendActivity.AllView() {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // weight(1f) gives the image and page area whatever height the button box leaves, which
        // keeps the button pinned to the bottom.
        Column(modifier = Modifier.weight(1f)) {
            // The image keeps a fixed width-to-height ratio, so on a 360dp-wide screen it is about
            // 340dp tall (360 / 1.059322).
            Image(
                painter = painterResource(id = R.drawable.document_scanner__recommend_bg),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.059322f)
            )
            // Only a change to pageContent.value starts a transition, and the incoming and
            // outgoing pages move a full width while cross-fading at the same time.
            AnimatedContent(targetState = pageContent.value, transitionSpec = {
                // slide in from right
                slideInHorizontally { width -> width } + fadeIn() with
                    // slide out to left
                    slideOutHorizontally { width -> -width } + fadeOut()
            }) {
                // it is the state this content was created for, so the outgoing page keeps showing
                // its own content while it animates away.
                PageContentView(it)
            }
        }

        // The outer box supplies side and bottom spacing, so the 38dp bottom gap sits below the
        // button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 15.dp)
                .padding(top = 8.dp, bottom = 38.dp)
        ) {
            // indication = null means taps show no ripple, and remember keeps one interaction
            // source across recompositions.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .background(ThemeColors.accent, RoundedCornerShape(11.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The index rises before the check, so getPageInfo only ever receives indices
                    // up to 2; the tap after that leaves the flow.
                    currentIndex++
                    if (currentIndex > 2) {
                        // With a VIP status other than 1, or no current data at all, the tap only
                        // raises the free-trial flag and stays here. currentIndex stays above 2,
                        // so every later tap comes back to this branch.
                        if (AppConfig.distribution().isOverseas()) {
                            if (VipDataManager.instance.currentData?.status != 1) {
                                showFreeTry.value = true
                                return@clickable
                            }
                        }

                        // Finishing right after the start means back navigation from the main
                        // screen does not return to this flow.
                        safeStartActivity(
                            this@AllView,
                            Intent(
                                this@AllView,
                                MainComposeActivity::class.java
                            )
                        )
                        finish()
                        return@clickable
                    }
                    // For indices 1 and 2 this assignment swaps in the next page and triggers the
                    // slide animation.
                    pageContent.value = pageViewModel.getPageInfo(currentIndex)
                }) {
                Text(
                    text = stringResource(id = R.string.document_scanner__recommend_goon),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
