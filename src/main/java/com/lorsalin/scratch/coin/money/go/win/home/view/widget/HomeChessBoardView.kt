/*
 * Draws and runs a looping 28-cell board game as a custom view: it lays out cell rectangles, links
 * the cells into a ring through their next ids, scatters reward, card, block and fight cells, and
 * moves a marker one cell every 500 ms after a roll. onSizeChanged must run first, because it
 * either builds the board from the view's centre or loads it from storage, and every step, draw
 * and query reads trackItems. Movement, the icon bobbing animation and sounds run on one handler,
 * and the board is saved as JSON after a new board, a finished move, a new round or a chip change.
 * Landing results are reported through ChessBoardEventCallback.
 */
package com.lorsalin.scratch.coin.money.go.win.home.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.SoundPool
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.tracking.BaseStorage
import app.tracking.DimensionUtil
import app.tracking.GsonHelper
import app.tracking.LockedHandler
import app.tracking.Logger8 as LogUtil
import app.tracking.RoundState
import app.tracking.ScreenUtil2
import app.tracking.SoundMusicSettings
import com.google.gson.reflect.TypeToken
import com.lorsalin.scratch.coin.money.go.win.R
import com.lorsalin.scratch.coin.money.go.win.home.model.bean.ChessDatas
import com.lorsalin.scratch.coin.money.go.win.home.model.bean.ChessItem
import java.lang.reflect.Type
import kotlin.math.abs

/**
 * Implements Runnable itself so that it can post itself as the step loop for marker movement.
 */
class HomeChessBoardView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Runnable {

	private var eventCallback: ChessBoardEventCallback? = null

	/**
	 * cycleRunnable makes cycleIndex repeat 1, 2→-2, -1, 0, so abs(cycleIndex) bobs the icons by
	 * 1, 2, 1 and 0 dp.
	 */
	private val cycleLimit: Int = 2
	private var cycleIndex: Int = 0
	var chessBoardInitCb: (() -> Unit)? = null
	var sizeChangedCb: (() -> Unit)? = null

	private val handler: LockedHandler = LockedHandler()

	/** 首次特殊事件随机格子*/
	private var indexFirstCard: Int = 0
	private var indexFirstDiamond: Int = 0
	private var indexFirstCoin: Int = 0
	/**
	 * Random placement in the first round begins at this sequence index, so random cells land
	 * after the three fixed first-round cells.
	 */
	private var randomStartIndex: Int = 0
	/**
	 * Bottom pixel of the cell with id 28; it sets boardHeight and the vertical offset of the
	 * tiles.
	 */
	private var startItemBottom: Int = 0

	fun getChessBoardMarginBottom(): Int {
		// Splits the height that the board does not use evenly above and below it.
		return (viewHeight - boardHeight) / 2
	}

	private val cycleRunnable: Runnable = object : Runnable {
		override fun run() {
			cycleIndex = cycleIndex.plus(1)
			// Only a value that climbs to cycleLimit wraps; negative values climb back through
			// zero. Starting from 0, the sequence is 1, -2, -1, 0, 1, and so on.
			if (cycleIndex in 0..cycleLimit + 1) {
				if (cycleIndex == cycleLimit) {
					cycleIndex = -cycleLimit
				}
			}
			invalidate()
			// Posts itself again, so the bobbing runs until onWindowFocusChanged or
			// onDetachedFromWindow removes it.
			handler.postDelayed(this, 450)
		}
	}

	private var measuredWidth = -1
	private var measuredHeight = -1
	private var screenWidth = -1
	private var viewWidth = -1
	private var viewHeight = -1
	private var centerX = -1
	private var boardHeight = 0
	private var boardOffsetY = 0f
	/**
	 * The default height is screen width × 1.4. For example, a 1080 px wide screen gives 1512 px
	 * when measured with AT_MOST.
	 */
	private var heightRatio = 1.4f

	private var cellWidth = -1
	private var cellHeight = -1

	private var leftTrackItems: ArrayList<ChessItem> = arrayListOf()
	private var topTrackItems: ArrayList<ChessItem> = arrayListOf()
	private var trackItems: ArrayList<ChessItem> = arrayListOf()
	private var sequenceItems: ArrayList<ChessItem> = arrayListOf()

	/**
	 * Despite the names, the next five fields keep the number of cells of each kind drawn by
	 * placeSpecialItem, not a cell position.
	 */
	private var pcoinIndex = -1
	private var diamondIndex = -1
	private var tarotIndex = -1
	private var blockIndex = -1
	private var fightIndex = -1
	private var chipIndex = -1

	private var chipValue = 0
	/**
	 * The number of steps still to move in the current roll. It is -1 when a block, a finish or a
	 * new roll stops movement.
	 */
	private var blockTime = -1
	/**
	 * The steps of the roll that have not been taken. It is kept so that notifyRestartRound can
	 * resume a roll that a block interrupted.
	 */
	private var diceStep = -1

	private var roundNumber = 1

	var soundIdChessMove = 0
	var soundPool: SoundPool? = null
	var playSoundCb: ((result: Int) -> Unit)? = null

	private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

	private var emptyBitmap: Bitmap? = null
	var srcRect: Rect? = null

	private var fightBitmap: Bitmap? = null
	private var fightTileBitmap: Bitmap? = null

	private var blockBitmap: Bitmap? = null
	private var blockTileBitmap: Bitmap? = null

	private var pcoinBitmap: Bitmap? = null
	private var diamondBitmap: Bitmap? = null
	private var finishBitmap: Bitmap? = null
	private var startBitmap: Bitmap? = null
	private var markerBitmap: Bitmap? = null
	private var chipBitmap: Bitmap? = null
	private var boardBitmap: Bitmap? = null

	private var tarotBitmap: Bitmap? = null
	private var tarotTileBitmap: Bitmap? = null

	private var cellOffsetX = 0f
	private var finishOffsetY = 0f
	private var blockOffsetY = 0f

	init {
		paint.isAntiAlias = true
		paint.isDither = true
		screenWidth = ScreenUtil2.instance.screenWidth(context)
		measuredWidth = screenWidth
		measuredHeight = measuredWidth.times(heightRatio).toInt()

		emptyBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.l0)
		// Every cell takes its size from this bitmap, and srcRect reuses that size when drawing
		// each tile image.
		cellWidth = emptyBitmap!!.width
		cellHeight = emptyBitmap!!.height
		srcRect = Rect(0, 0, cellWidth, cellHeight)

		fightBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ky)
		fightTileBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.kz)

		blockBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.l3)
		blockTileBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.l4)

		pcoinBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.kv)
		diamondBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.kx)
		finishBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.kw)
		startBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.l5)
		markerBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.l2)
		chipBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.l7)

		boardBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.l1)
		tarotBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.kt)
		tarotTileBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ku)

		// Centres an icon horizontally within its cell. The two vertical offsets lift icons by a
		// multiple of the height difference between cell and icon.
		cellOffsetX = (cellWidth - pcoinBitmap!!.getWidth()) / 2f
		finishOffsetY = (cellHeight - pcoinBitmap!!.getHeight()) * 1.5f
		blockOffsetY = (cellHeight - pcoinBitmap!!.getHeight()) * 1f
	}

	private fun preInitFirstRound() {
		// randomInRange excludes its end, so indexFirstCoin is always 1, indexFirstDiamond is
		// always 3, and indexFirstCard is 4 or 5, which makes randomStartIndex 5 or 6.
		indexFirstCoin = randomInRange(1, 2)
		indexFirstDiamond = indexFirstCoin + randomInRange(2, 3)
		indexFirstCard = indexFirstDiamond + randomInRange(1, 3)
		randomStartIndex = indexFirstCard + 1
		LogUtil.logVerbose(TAG, "preInitFirstRoundEvent: indexFirstCoin=$indexFirstCoin, indexFirstDiamond=$indexFirstDiamond, indexFirstCard=$indexFirstCard")
	}

	private val useNewUserReward: Boolean
		get() = roundNumber == 1

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val heightMode = MeasureSpec.getMode(heightMeasureSpec)
		val heightSize = MeasureSpec.getSize(heightMeasureSpec)

		if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
			// When the parent only gives an upper bound, the screen-based default replaces that
			// side; an exact size is kept as given.
			setMeasuredDimension(measuredWidth, measuredHeight)
		} else if (widthMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(measuredWidth, heightSize)
		} else if (heightMode == MeasureSpec.AT_MOST) {
			setMeasuredDimension(widthSize, measuredHeight)
		} else {
			setMeasuredDimension(widthSize, heightSize)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		viewWidth = w
		viewHeight = h
		centerX = viewWidth / 2

		// Reading the saved board also sets roundNumber from storage as a side effect.
		val initLocalTrackItems = getChessBoardDatasFromLocal()
		if (initLocalTrackItems == null) {
			initTrackItems();

			// Only round 1 gets the fixed first-round positions. Later rounds place every special
			// cell at random.
			if (useNewUserReward) {
				preInitFirstRound()
			}
			placeSpecialItem("pcoin")

			placeSpecialItem("diamond")

			/** 抽tarot*/
			placeSpecialItem("tarot")

			/** 暂停*/
			placeSpecialItem("block")

			placeSpecialItem("fight")

			chessBoardInitCb?.invoke()
			saveChessBoard(roundNumber)

			RoundState.instance.updateRound(roundNumber)

			// This flag lives in the default storage instance, while the board JSON is kept in the
			// instance named by the same key string.
			BaseStorage.getInstance().putBoolean(KEY_CHESS_BOARD_DATAS_LOCAL_NAME, true)
		} else {
			setChessItemLopperLists(initLocalTrackItems)
			// A board saved before the flag was written gets a tarot pass once, and the flag then
			// stops it from repeating.
			if (!BaseStorage.getInstance().getBoolean(KEY_CHESS_BOARD_DATAS_LOCAL_NAME, false)) {
				/** 抽tarot*/
				placeSpecialItem("tarot")
				saveChessBoard(roundNumber)
				BaseStorage.getInstance().putBoolean(KEY_CHESS_BOARD_DATAS_LOCAL_NAME, true)
			}

			// The cell geometry is fixed, so the cell with id 28 gives the same bottom even after
			// rounds have moved the start marker.
			startItemBottom = findItemById(28)!!.getDest().bottom
		}

		// The board is 75 dp taller than the cell layout, and boardOffsetY centres it vertically
		// in the view.
		boardHeight = startItemBottom + DimensionUtil.dpToPx(context, 75)
		boardOffsetY = (viewHeight - boardHeight) / 2f

		if (sizeChangedCb != null) {
			sizeChangedCb?.invoke()
		}
	}

	override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
		super.onWindowFocusChanged(hasWindowFocus)
		// Restarts the bobbing when the window gains focus and stops it when focus is lost.
		if (hasWindowFocus) {
			startCycleAnimation()
		} else {
			handler.removeCallbacks(cycleRunnable)
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Removes both the bobbing and the movement runnables, so no step runs after detach.
		handler.removeCallbacksAndMessages(null)
		this.eventCallback = null
	}

	private fun initTrackItems() {
		topTrackItems.clear()
		leftTrackItems.clear()
		// An all-zero rect means no cell has been placed yet, so the first iteration of each loop
		// anchors at the horizontal centre with top 0.
		var dest: Rect = Rect(0, 0, 0, 0)
		var destBelow: Rect = Rect(0, 0, 0, 0)
		var previous: ChessItem? = null
		// The upper chain is built from 14 down to 1. Each cell moves half a cell sideways and
		// (cellHeight/2 - 10) px down, so the ids zigzag down the view.
		for (index in 14 downTo 1) {
			if (dest.top == 0 && dest.right == 0 && dest.left == 0 && dest.bottom == 0) {
				val left = centerX - cellWidth / 2
				val right = centerX + cellWidth / 2
				dest = Rect(left, 0, right, cellHeight)
				previous = ChessItem(index, false, "empty", false, false, dest, -1)
				topTrackItems.add(previous)
			} else {
				if ((index in 9..13) || (index in 4..5)) {
					dest = Rect(
						dest.left + cellWidth / 2,
						dest.top + cellHeight / 2 - 10,
						dest.right + cellWidth / 2,
						dest.bottom + cellHeight / 2 - 10
					)
				}
				if ((index in 6..8) || (index in 0..3)) {
					dest = Rect(
						dest.left - cellWidth / 2,
						dest.top + cellHeight / 2 - 10,
						dest.right - cellWidth / 2,
						dest.bottom + cellHeight / 2 - 10
					)
				}
				// Each new cell points to the one built before it, so for ids below 14, cell k has
				// next k+1.
				previous = ChessItem(index, false, "empty", false, false, dest, previous!!.getId())
				topTrackItems.add(previous)
			}
		}
		for (index in 15..28) {
			var isStart: Boolean
			var isEnd: Boolean
			var eventType: String = "empty"
			// The anchor is shifted in the same iteration, so cell 15 already sits half a cell
			// left of the top centre.
			if (destBelow.top == 0 && destBelow.right == 0 && destBelow.left == 0 && destBelow.bottom == 0) {
				val left = centerX - cellWidth / 2
				val right = centerX + cellWidth / 2
				destBelow = Rect(left, 0, right, cellHeight)
			}

			if ((index in 15..19) || (index in 23..24)) {
				destBelow = Rect(
					destBelow.left - cellWidth / 2,
					destBelow.top + cellHeight / 2 - 10,
					destBelow.right - cellWidth / 2,
					destBelow.bottom + cellHeight / 2 - 10
				)
			}
			if ((index in 20..22) || (index in 25..28)) {
				destBelow = Rect(
					destBelow.left + cellWidth / 2,
					destBelow.top + cellHeight / 2 - 10,
					destBelow.right + cellWidth / 2,
					destBelow.bottom + cellHeight / 2 - 10
				)

				// The finish cell (27) and the start cell (28) are fixed only when the board is
				// first built; startNewRound moves them later.
				if (index == 27) {
					eventType = "finish"
					isEnd = true
				} else {
					isEnd = false
				}

				if (index == 28) {
					startItemBottom = destBelow.bottom
					eventType = "start"
					isStart = true
				} else {
					isStart = false
				}
			} else {
				isStart = false
				isEnd = false
			}

			leftTrackItems.add(ChessItem(index, false, eventType, isStart, isEnd, destBelow, -1))
		}

		linkTrackItems()
	}

	private fun linkTrackItems() {
		trackItems.clear()
		for (index in 0..leftTrackItems.size - 1) {
			if (index + 1 <= leftTrackItems.size - 1) {
				val currentLeft = leftTrackItems[index]
				val nextLeft = leftTrackItems[index + 1]
				currentLeft.setNextItem(nextLeft.getId())
			}
		}

		// Closes the ring 28→1→…→14→15→…→27→28. Item 14's next starts at -1 until this line sets
		// it.
		topTrackItems[0].setNextItem(leftTrackItems[0].getId())
		leftTrackItems[leftTrackItems.size - 1].setNextItem(topTrackItems[topTrackItems.size - 1].getId())

		trackItems.addAll(topTrackItems)
		trackItems.addAll(leftTrackItems)
	}

	private fun randomInRange(start: Int, end: Int): Int {
		// Returns 1 for the block and fight calls (1, 1), because the range 1 until 1 is empty and
		// random() would throw on it. Otherwise the result lies in start..end-1.
		if (end == 1) return end
		return (start until end).random()
	}

	private fun placeSpecialItem(eventType: String) {
		when (eventType) {
			"pcoin" -> {
				// The pcoin count is 5–7, the diamond count 5–10 and the tarot count 1–3. Block
				// and fight always get 1.
				pcoinIndex = randomInRange(5, 8)
				placeItemType(pcoinIndex, eventType, if (useNewUserReward) indexFirstCoin else 0)
			}
			"diamond" -> {
				diamondIndex = randomInRange(5, 11)
				placeItemType(diamondIndex, eventType, if (useNewUserReward) indexFirstDiamond else 0)
			}
			/** 抽tarot*/
			"tarot" -> {
				tarotIndex = randomInRange(1, 4)
				placeItemType(tarotIndex, eventType, if (useNewUserReward) indexFirstCard else 0)
			}
			/** 暂停*/
			"block" -> {
				blockIndex = randomInRange(1, 1)
				placeItemType(blockIndex, eventType, 0)
			}
			"fight" -> {
				fightIndex = randomInRange(1, 1)
				placeItemType(fightIndex, eventType, 0)
			}
			"chip" -> {
				// chipValue is used as the number of chip cells to place.
				chipIndex = chipValue
				placeItemType(chipIndex, eventType, 0)
			}
		}
	}

	private fun filterEmptyItems(itemList: List<ChessItem>): ArrayList<ChessItem> {
		// Keeps only cells still marked "empty", so special cells never overwrite each other or
		// the start and finish cells.
		val availablePositionIndices: ArrayList<ChessItem> = ArrayList()
		itemList.forEach { item: ChessItem ->
			if (!(item.isEnd() && item.isStart()) && TextUtils.equals(item.getEventType(), "empty")) {
				availablePositionIndices.add(item)
			}
		}
		return availablePositionIndices
	}

	private fun placeItemType(itemCount: Int, eventType: String, fixedItemIndex: Int) {
		val startIndex = if (useNewUserReward) randomStartIndex else 0
		var itemCount = itemCount
		// In round 1 the fixed cell counts as one of itemCount. It is written at that sequence
		// index whatever that cell currently holds.
		if (fixedItemIndex > 0) itemCount = itemCount - 1
		val itemList = getChessItemSequenceList()
		if (fixedItemIndex > 0) {
			val fixedItemIndices: MutableList<ChessItem> = ArrayList()
			itemList.forEachIndexed { sequenceNumber, itemInList ->
				if (sequenceNumber == fixedItemIndex) {
					fixedItemIndices.add(itemInList)
				}
			}
			val iterator: Iterator<ChessItem> = fixedItemIndices.iterator()
			var itemToPlace: ChessItem
			while (iterator.hasNext()) {
				itemToPlace = iterator.next()
				itemToPlace.setEventType(eventType)
			}
		}

		val filteredItemList: MutableList<ChessItem> = ArrayList()
		itemList.forEachIndexed { sequenceIndex, listItem ->
			if (sequenceIndex >= startIndex) {
				filteredItemList.add(listItem)
			}
		}
		val eligiblePositions = filterEmptyItems(filteredItemList)
		var availablePositions = eligiblePositions.size

		// A partial Fisher–Yates shuffle: each chosen cell is swapped to the end of the live
		// range, so no cell is picked twice. For example, with 20 free cells and a count of 6, six
		// distinct cells are used. The loop stops early if free cells run out.
		for (placed in 1..itemCount) {
			if (availablePositions <= 0) {
				break
			}

			val randomPosition: Int = (0 until availablePositions).random()
			val randomItemToPlace: ChessItem = eligiblePositions[randomPosition]
			randomItemToPlace.setEventType(eventType)
			val lastAvailableIndex = availablePositions - 1
			if (randomPosition != lastAvailableIndex) {
				eligiblePositions[randomPosition] = eligiblePositions[lastAvailableIndex]
				eligiblePositions[lastAvailableIndex] = randomItemToPlace
			}
			availablePositions--
		}
	}

	private fun setChessItemLopperLists(initLocalTrackItems: ArrayList<ChessItem>) {
		// Replaces the board with the loaded items and drops the cached sequence so that it is
		// rebuilt from the loaded start cell.
		this.trackItems = initLocalTrackItems
		sequenceItems.clear()
	}

	private fun getChessItemSequenceList(): ArrayList<ChessItem> {
		// The sequence is built once and reused. Index 0 is the start cell and index n is n steps
		// away, for example ids 28, 1, 2, … 27.
		if (sequenceItems.isEmpty()) {
			var currentItem: ChessItem? = trackItems.firstOrNull { it.isStart }
			if (currentItem != null) {
				sequenceItems.add(currentItem)
				// Follows next links size-1 times; a missing id leaves currentItem in place.
				for (index in 0 until trackItems.size - 1) {
					val nextItem = findItemById(currentItem!!.getNextItem())
					if (nextItem != null) {
						sequenceItems.add(nextItem)
						currentItem = nextItem
					}
				}
			}
		}

		return sequenceItems
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		drawBoardBackground(canvas)
		// Shifts the tiles down by boardOffsetY plus half the 75 dp margin. The last term uses
		// integer division.
		canvas.translate(0f, boardOffsetY + (boardHeight - startItemBottom) / 2)
		drawTileItems(canvas)
		drawItemIcons(canvas)
	}

	private fun drawBoardBackground(canvas: Canvas) {
		canvas.save()
		canvas.translate(0f, boardOffsetY)
		val boardWidth: Int = boardBitmap!!.getWidth()
		val boardHeight: Int = boardBitmap!!.getHeight()
		val srcRect = Rect(0, 0, boardWidth, boardHeight)
		// The background is stretched 35 dp past each side of the view and to the full
		// boardHeight.
		val dstRectLeft = -DimensionUtil.dpToPx(context, 35)
		val dstRectRight = viewWidth + DimensionUtil.dpToPx(context, 35)
		val dstRect = Rect(dstRectLeft, 0, dstRectRight, this.boardHeight)
		canvas.drawBitmap(boardBitmap!!, srcRect, dstRect, paint)
		canvas.restore()
	}

	private fun drawTileItems(canvas: Canvas) {
		for (trackItem in trackItems) {
			var drawableBitmap: Bitmap? = null
			when (trackItem.getEventType()) {
				"start" -> {
					drawableBitmap = startBitmap
				}
				"block" -> {
					drawableBitmap = blockTileBitmap
				}
				"fight" -> {
					drawableBitmap = fightTileBitmap
				}
				"tarot" -> {
					drawableBitmap = tarotTileBitmap
				}
				else -> {
					drawableBitmap = emptyBitmap
				}
			}
			// Each tile image is sampled through the empty cell's srcRect and scaled into the
			// cell's rect. Pcoin, diamond, chip and finish cells use the empty tile and show their
			// kind through the icon layer.
			canvas.drawBitmap(drawableBitmap!!, srcRect, trackItem.getDest(), paint)
		}
	}

	private fun drawItemIcons(canvas: Canvas) {
		for (otherIndex in 0 until trackItems.size) {
			val currentItem: ChessItem = trackItems[otherIndex]
			canvas.save()
			if (TextUtils.equals(currentItem.getEventType(), "block")) {
				canvas.translate(cellOffsetX, -blockOffsetY)
			} else if (TextUtils.equals(currentItem.getEventType(), "finish")) {
				canvas.translate(cellOffsetX, -finishOffsetY)
			} else {
				// Block and finish icons stay still. The other icons are lifted by finishOffsetY
				// and bob by 0–2 dp with cycleIndex.
				canvas.translate(cellOffsetX, -finishOffsetY - DimensionUtil.dpToPx(context, abs(cycleIndex)))
			}
			var iconBitmap: Bitmap? = null
			when (currentItem.getEventType()) {
				"tarot" -> {
					iconBitmap = tarotBitmap
				}
				"pcoin" -> {
					iconBitmap = pcoinBitmap
				}
				"fight" -> {
					iconBitmap = fightBitmap
				}
				"finish" -> {
					iconBitmap = finishBitmap
				}
				"diamond" -> {
					iconBitmap = diamondBitmap
				}
				"block" -> {
					iconBitmap = blockBitmap
				}
				"chip" -> {
					iconBitmap = chipBitmap
				}
				else -> {}
			}

			iconBitmap?.let {
				// Icons are drawn at their natural size at the cell's top-left corner, moved by
				// the translation above.
				canvas.drawBitmap(it, currentItem.getDest().left / 1.0f, currentItem.getDest().top / 1.0f, paint)
			}

			canvas.restore()
			// The marker is drawn right after its own cell, so icons of cells drawn later in the
			// list can cover it.
			drawMarker(canvas, currentItem)
		}
	}

	private fun drawMarker(canvas: Canvas, currentItem: ChessItem) {
		if (currentItem.isCurrentSelect()) {
			canvas.save()
			// Lifts the marker one cell height plus 18 px above the selected cell.
			canvas.translate(0f, -cellHeight / 1.0f - 18)
			markerBitmap?.let {
				canvas.drawBitmap(it, currentItem.getDest().left / 1f, currentItem.getDest().top / 1f, paint)
			}
			canvas.restore()
		}
	}

	fun startCycleAnimation() {
		handler.post(cycleRunnable)
	}

	fun startMoving(blockTime: Int) {
		this.blockTime = blockTime
		// Both counters start at the roll. For example, startMoving(3) runs three steps 500 ms
		// apart, and the following run finds blockTime 0 and saves.
		this.diceStep = blockTime
		handler.post(this)
	}

	override fun run() {
		// A value of 0 or -1 ends the loop and saves the board, so a stop caused by a block or a
		// finish is also saved.
		if (blockTime > 0) {
			blockTime--
			executeStep()
			playSound()
			invalidate()
			handler.postDelayed(this, 500)
		} else {
			saveChessBoard(roundNumber)
		}
	}

	private fun executeStep() {
		// With no cell selected, the marker starts from the start cell and its first step goes to
		// the start cell's next cell.
		val list: List<ChessItem> = trackItems.filter { it.isCurrentSelect }
		if (list.isEmpty()) {
			val list2: List<ChessItem> = trackItems.filter { it.isStart }
			if (list2.isNotEmpty()) {
				diceStep--
				val found: ChessItem? = findItemById(list2[0].getNextItem())
				/** 每次抛骰子 第一次移动*/
				found?.setCurrentSelect(true)
				if (TextUtils.equals(found?.getEventType(), "block")) {
					blockTime = -1
					eventCallback?.onEvent("block")
				} else {
					/** 移动次数为0时回调*/
					if (blockTime == 0 && eventCallback != null) {
						eventCallback?.onEvent(found?.getEventType())
					}
				}
			}
		} else {
			/** 单步移动*/
			trackItems.forEach { item: ChessItem -> item.setCurrentSelect(false) }
			// A marker resting on a block stops again without using a step and stays on that cell.
			// notifyRestartRound clears the block first when autoRoll is true.
			if (TextUtils.equals(list[0].getEventType(), "block")) {
				blockTime = -1
				eventCallback?.onEvent(list[0].getEventType())
				list[0].setCurrentSelect(true)
				return
			}
			diceStep--
			val currentItem: ChessItem? = findItemById(list[0].getNextItem())
			// Reaching the end reports "finish" and does not select the end cell, so the next roll
			// starts from the start cell again.
			if (currentItem!!.isEnd()) {
				blockTime = -1
				diceStep = -1
				eventCallback?.onEvent("finish")
			} else {
				/** 单步移动踩中block ，回调停止*/
				if (blockTime >= 0 && TextUtils.equals(currentItem.getEventType(), "block")) {
					blockTime = -1
					eventCallback?.onEvent(currentItem.getEventType())
				} else {
					if (blockTime == 0 && eventCallback != null) {
						eventCallback?.onEvent(currentItem.getEventType())
					}
				}
				currentItem.setCurrentSelect(true)
			}
		}
	}

	/**
	 * Clears every cell from the start cell around to the cell before the finish, then makes that
	 * cell the finish and the old finish the new start. With the initial ring, the start moves
	 * 28→27 and the finish 27→26 each round.
	 */
	fun startNewRound() {
		val trackList: List<ChessItem> = trackItems.filter { it.isStart }
		var startItem: ChessItem = trackList[0]
		var nextItem: ChessItem?
		while (true) {
			nextItem = findItemById(startItem.getNextItem())
			if (nextItem != null && nextItem.isEnd()) {
				startItem.setStart(false)
				startItem.setEnd(true)
				startItem.setCurrentSelect(false)
				startItem.setEventType("finish")
			} else {
				startItem.setStart(false)
				startItem.setEnd(false)
				startItem.setCurrentSelect(false)
				startItem.setEventType("empty")
			}
			// Stops after the cell whose next cell is the end. nextItem is then the old end cell,
			// which becomes the start.
			if (nextItem == null || nextItem.isEnd()) {
				break
			}

			startItem = nextItem
		}
		if (nextItem != null) {
			nextItem.setStart(true)
			nextItem.setEnd(false)
			nextItem.setCurrentSelect(false)
			nextItem.setEventType("start")
		}
		/** 开启新轮次*/
		roundNumber++
		RoundState.instance.startRound(roundNumber)

		// The first-round rule no longer applies after roundNumber has increased, so every
		// placement here is random from sequence index 0.
		placeSpecialItem("pcoin")

		placeSpecialItem("diamond")

		/** 抽tarot*/
		placeSpecialItem("tarot")

		/** 暂停*/
		placeSpecialItem("block")

		placeSpecialItem("fight")

		chessBoardInitCb?.invoke()
		saveChessBoard(roundNumber)
		invalidate()
	}

	private fun findItemById(id: Int): ChessItem? {
		// A linear search by id; it returns null for the -1 link or any unknown id.
		return trackItems.firstOrNull { it.getId() == id }
	}

	fun notifyRestartRound(autoRoll: Boolean): Boolean {
		if (autoRoll) {
			// When autoRoll is true, only the first block cell found is turned empty, so a resumed
			// move can pass the cell where the marker stopped.
			val list = trackItems.filter { TextUtils.equals(it.getEventType(), "block") }
			if (list.isNotEmpty()) {
				list[0].setEventType("empty")
				invalidate()
			}
		}

		// Resumes only if a block interrupted the roll. After a normal finish diceStep is 0 or -1,
		// and false is returned.
		if (diceStep > 0) {
			startMoving(diceStep)
			return true
		}

		return false
	}

	private fun saveChessBoard(roundNum: Int) {
		val currentTrackItems = trackItems
		val chessBoardStorage = BaseStorage.getInstance(KEY_CHESS_BOARD_DATAS_LOCAL_NAME)
		// Removes the key and then writes it again with the round number and all items, serialised
		// with Gson.
		chessBoardStorage.remove(KEY_CHESS_BOARD_DATAS_LOCAL_KEY)
		val chessDatas = ChessDatas(roundNum, currentTrackItems)
		val chessJson = GsonHelper.INSTANCE.getGson().toJson(chessDatas)
		chessBoardStorage.putString(KEY_CHESS_BOARD_DATAS_LOCAL_KEY, chessJson)
	}

	private fun getChessBoardDatasFromLocal(): ArrayList<ChessItem>? {
		val chessBoardStorage = BaseStorage.getInstance(KEY_CHESS_BOARD_DATAS_LOCAL_NAME)
		val savedChessJson = chessBoardStorage.getString(KEY_CHESS_BOARD_DATAS_LOCAL_KEY, null) ?: return null
		val type: Type = object : TypeToken<ChessDatas>() {}.type
		// If the JSON gives a null object, the round falls back to 1 and null is returned, so the
		// caller builds a new board.
		val chessDatas: ChessDatas? = GsonHelper.INSTANCE.fromJson(savedChessJson, type)
		roundNumber = chessDatas?.getRoundNum() ?: 1
		return chessDatas?.getChessItemDatas()
	}

	fun countStepsToEvent(eventType: String, countFlag: Boolean = true): Int {
		// With the default flag, this returns -1 in every round after the first.
		if (countFlag && roundNumber > 1) return -1
		val selectedList: List<ChessItem> = trackItems.filter { it.isCurrentSelect }
		val startList: List<ChessItem> = trackItems.filter { it.getEventType() == "start" }
		var steps = 0
		val list = if (selectedList.isNotEmpty()) selectedList else startList
		// Starts from the selected cell or, if none, the "start" cell. list[0] throws if neither
		// exists.
		var currentItem: ChessItem? = list[0]

		/** 防止死循环*/
		while (steps <= trackItems.size) {
			// At most size+1 steps are taken. For example, with a pcoin one cell past the start, 1
			// is returned; with no match, -1.
			currentItem = findItemById(currentItem!!.getNextItem())
			steps++
			if (currentItem?.getEventType() == eventType) {
				return steps
			}
		}

		return -1
	}

	fun listStepsToEvent(eventType: String): List<Int> {
		val size = trackItems.size
		val listSteps = mutableListOf<Int>()
		val selectedList: List<ChessItem> = trackItems.filter { it.isCurrentSelect }
		val startList: List<ChessItem> = trackItems.filter { it.getEventType() == "start" }
		val list = if (selectedList.isNotEmpty()) selectedList else startList
		var currentItem: ChessItem? = list[0]
		// Walks size+1 steps, so on 28 cells a match one step ahead is reported as both 1 and 29.
		for (index in 0..size) {
			currentItem = findItemById(currentItem!!.getNextItem())
			if (currentItem?.getEventType() == eventType) listSteps.add(index + 1)
		}
		return listSteps
	}

	fun hasSelectedItemOrBlock(): Boolean {
		val selectedItems = trackItems.filter { it.isCurrentSelect }
		// True only when the marker sits on a block cell.
		return selectedItems.isNotEmpty() && TextUtils.equals(selectedItems[0].getEventType(), "block")
	}

	private fun playSound() {
		if (SoundMusicSettings.INSTANCE.isSoundOn) {
			// Plays once at normal rate with priority 10. Without a SoundPool the callback gets 0.
			val streamId = soundPool?.play(soundIdChessMove, 1f, 1f, 10, 0, 1f) ?: 0
			playSoundCb?.invoke(streamId)
		}
	}

	interface ChessBoardEventCallback {
		fun onEvent(eventType: String?)
	}

	fun setChessBoardEventCallback(chessBoardEventCallBack: ChessBoardEventCallback) {
		this.eventCallback = chessBoardEventCallBack
	}

	fun setChipValue(chip: Int) {
		// Places chipValue chip cells among the remaining empty cells, then saves and redraws.
		chipValue = chip
		placeSpecialItem("chip")
		saveChessBoard(roundNumber)
		invalidate()
	}

	companion object {
		private const val TAG = "HomeChessBoardView"
		private const val KEY_CHESS_BOARD_DATAS_LOCAL_NAME = "chess_board_datas_name"
		private const val KEY_CHESS_BOARD_DATAS_LOCAL_KEY = "chess_board_datas_key"
	}
}
