/*
 * Selenium Core user extension: the extension commands, locator strategies and drag conventions
 * that the web actions use. The RC server loads it from the UserExtension setting.
 * Texts are compared with white space and non-breaking spaces collapsed and trimmed; a trailing
 * "*" in a name matches texts starting with it, and a trailing "[n]" on a locator picks the n-th
 * match (from 0). Shown matches come before hidden ones, and an element holding another match
 * gives way to it.
 */

function uxNorm(s) {
	return String(s == null ? "" : s).replace(/[\s\u00a0]+/g, " ").trim();
}

function uxShown(e) {
	return e.getClientRects().length > 0
			&& e.ownerDocument.defaultView.getComputedStyle(e, null).visibility != "hidden";
}

// Test on a text: equal to the name, or starting with it when the name ends in "*".
function uxMatcher(name) {
	var s = uxNorm(name), bPrefix = /\*$/.test(s);
	if (bPrefix)
		s = s.slice(0, -1);
	return function(t) {
		t = uxNorm(t);
		return bPrefix ? t.indexOf(s) == 0 : t == s;
	};
}

// "a[.]b[2]" gives ["a", "b"] with index 2.
function uxParts(locator) {
	var m = /^(.*)\[(\d+)\]$/.exec(locator), a = (m ? m[1] : locator).split("[.]");
	a.index = m ? Number(m[2]) : 0;
	return a;
}

// Maps an array-like: Core loads Prototype 1.5, whose Array map works on real arrays only.
function uxMap(list, fn) {
	var a = [];
	for (var i = 0; i < list.length; i++)
		a.push(fn(list[i]));
	return a;
}

// "x,y" (spaces allowed) as numbers.
function uxNumbers(s) {
	return uxMap(s.split(","), Number);
}

function uxTitleText(e) {
	return [e.getAttribute("title"), e.textContent];
}

// The n-th element of the list whose text (or one of the texts fnText gives) matches the name.
function uxFind(list, name, n, fnText) {
	var test = uxMatcher(name);
	var a = Array.prototype.filter.call(list, function(e) {
		return [].concat(fnText ? fnText(e) : e.textContent).some(test);
	});
	var aShown = a.filter(uxShown);
	if (aShown.length)
		a = aShown;
	return a.filter(function(e) {
		return !a.some(function(o) { return o != e && e.contains(o); });
	})[n] || null;
}

// linkto=name: a link by its text.
PageBot.prototype.locateElementByLinkto = function(locator, inDocument) {
	var a = uxParts(locator);
	return uxFind(inDocument.getElementsByTagName("a"), a[0], a.index);
};

// title=name: any element by its title attribute.
PageBot.prototype.locateElementByTitle = function(locator, inDocument) {
	var a = uxParts(locator);
	return uxFind(inDocument.getElementsByTagName("*"), a[0], a.index, function(e) {
		return e.getAttribute("title");
	});
};

// text=tag[.]name: an element of that tag by its text.
PageBot.prototype.locateElementByText = function(locator, inDocument) {
	var a = uxParts(locator);
	return uxFind(inDocument.getElementsByTagName(a[0]), a[1], a.index);
};

// menuitem=name: a context menu item (class menu-item).
PageBot.prototype.locateElementByMenuitem = function(locator, inDocument) {
	var a = uxParts(locator);
	return uxFind(inDocument.querySelectorAll(".menu-item"), a[0], a.index);
};

// floatmenuitem=name: an element inside a floating menu (class mstrFloatingMenu).
PageBot.prototype.locateElementByFloatmenuitem = function(locator, inDocument) {
	var a = uxParts(locator);
	return uxFind(inDocument.querySelectorAll(".mstrFloatingMenu *"), a[0], a.index);
};

// menu=right[.]name, menu=middle[.]name: an element inside the menu bar of class mstrMenuRight or
// mstrMenuMiddle.
PageBot.prototype.locateElementByMenu = function(locator, inDocument) {
	var a = uxParts(locator);
	var list = inDocument.querySelectorAll(".mstrMenu" + a[0].charAt(0).toUpperCase() + a[0].slice(1) + " *");
	return uxFind(list, a[1], a.index);
};

// button=box[.]name: a button inside the element whose id, name or class is box, by its id, name,
// value, title or text; an empty name takes the first button.
PageBot.prototype.locateElementByButton = function(locator, inDocument) {
	var a = uxParts(locator), list = [];
	Array.prototype.forEach.call(inDocument.getElementsByTagName("*"), function(e) {
		if (e.id == a[0] || e.getAttribute("name") == a[0] || e.classList.contains(a[0]))
			list.push.apply(list, e.querySelectorAll("input[type=button], input[type=submit], "
					+ "input[type=image], input[type=reset], button, .mstrButton"));
	});
	return uxFind(list, a[1] || "", a.index, function(e) {
		return [e.id, e.getAttribute("name"), e.value, e.getAttribute("title"), e.textContent];
	});
};

// defaultrun=name[.]action: the link with the object's name as text and the action as title.
function uxDefaultRun(inDocument, name, action, n) {
	var test = uxMatcher(action);
	var list = Array.prototype.filter.call(inDocument.getElementsByTagName("a"), function(e) {
		return test(e.getAttribute("title"));
	});
	return uxFind(list, name, n);
}

PageBot.prototype.locateElementByDefaultrun = function(locator, inDocument) {
	var a = uxParts(locator);
	return uxDefaultRun(inDocument, a[0], a[1], a.index);
};

// run=name[.]mode[.]action: the link titled or named mode nearest to the defaultrun link.
PageBot.prototype.locateElementByRun = function(locator, inDocument) {
	var a = uxParts(locator), eRun = uxDefaultRun(inDocument, a[0], a[2], a.index);
	for (var p = eRun && eRun.parentNode; p && p.nodeType == 1; p = p.parentNode) {
		var list = Array.prototype.filter.call(p.getElementsByTagName("a"), function(e) { return e != eRun; });
		var e = uxFind(list, a[1], 0, uxTitleText);
		if (e)
			return e;
	}
	return null;
};

// listpulldown=name: the button of the pull-down (class mstrListPulldown) showing name.
PageBot.prototype.locateElementByListpulldown = function(locator, inDocument) {
	var a = uxParts(locator), e = uxFind(inDocument.querySelectorAll(".mstrListPulldown"), a[0], a.index);
	return e && (e.querySelector(".mstrListPulldownButton") || e);
};

// listitem=name: a list block item (class containing mstrListBlockItem).
PageBot.prototype.locateElementByListitem = function(locator, inDocument) {
	var a = uxParts(locator);
	return uxFind(inDocument.querySelectorAll("[class*=mstrListBlockItem]"), a[0], a.index);
};

// attr=tag[@name='value']: an element by its tag and attribute test, anywhere in the page.
PageBot.prototype.locateElementByAttr = function(locator, inDocument) {
	return this.locateElementByXPath("//" + locator, inDocument);
};

Selenium.prototype.isElementVisible = function(locator) {
	return this.isElementPresent(locator) && this.isVisible(locator);
};

// checkElementPresent: the Java client sends it as "isCheckElementPresent".
Selenium.prototype.isCheckElementPresent = Selenium.prototype.isElementPresent;

// Loaded, and no wait box (#divWaitBox, class mstrWaitBox) shown.
Selenium.prototype.isPageUpdateReady = function() {
	var doc = this.browserbot.getDocument();
	return doc.readyState == "complete"
			&& !Array.prototype.some.call(doc.querySelectorAll("#divWaitBox, [class*=mstrWaitBox]"), uxShown);
};

// A checkbox, the checkbox inside the element, or else the element's class "checked".
Selenium.prototype.isCheckBoxSelected = function(locator) {
	var e = this.browserbot.findElement(locator);
	var box = e.tagName == "INPUT" ? e : e.querySelector("input[type=checkbox]");
	return box ? box.checked : e.classList.contains("checked");
};

// "HTML/BODY[2]/DIV[3]": each step's position among its parent's elements, from 1.
Selenium.prototype.getObjectPath = function(locator) {
	var s = "", e = this.browserbot.findElement(locator);
	for (; e.parentNode.nodeType == 1; e = e.parentNode)
		s = "/" + e.tagName.toUpperCase() + "[" + (Array.prototype.indexOf.call(e.parentNode.children, e) + 1)
				+ "]" + s;
	return e.tagName.toUpperCase() + s;
};

// The table (or the first table inside the element): rows joined by "\n", cells by ",\t".
Selenium.prototype.getGrid = function(locator) {
	var e = this.browserbot.findElement(locator), table = e.rows ? e : e.querySelector("table");
	if (!table)
		throw new SeleniumError("No table at " + locator);
	return uxMap(table.rows, function(row) {
		return uxMap(row.cells, function(c) { return uxNorm(c.textContent); }).join(",\t");
	}).join("\n");
};

// One line per shown element with text of its own; with bFormat, ",\t" and its font and colours.
function uxLines(e, bFormat) {
	var a = [];
	[e].concat(Array.prototype.slice.call(e.getElementsByTagName("*"))).forEach(function(n) {
		var s = uxNorm(uxMap(n.childNodes, function(c) {
			return c.nodeType == 3 ? c.data : "";
		}).join(""));
		if (!s || !uxShown(n))
			return;
		var st = n.ownerDocument.defaultView.getComputedStyle(n, null);
		a.push(bFormat ? s + ",\t" + [st.fontFamily, st.fontSize, st.fontWeight, st.fontStyle, st.color,
				st.backgroundColor].join(";") : s);
	});
	return a.join("\n");
}

Selenium.prototype.getDocumentData = function(locator) {
	return uxLines(this.browserbot.findElement(locator), false);
};

Selenium.prototype.getDocumentDataWithFormat = function(locator) {
	return uxLines(this.browserbot.findElement(locator), true);
};

// Client coordinates of (dx,dy) from the element's top left corner, or of its centre.
function uxXY(e, dx, dy) {
	var r = e.getBoundingClientRect();
	return dx == null ? [r.left + r.width / 2, r.top + r.height / 2] : [r.left + Number(dx), r.top + Number(dy)];
}

var uxClick = ["mousedown", "mouseup", "click"], uxOver = ["mouseover", "mousemove"],
		uxRight = ["mousedown", "mouseup", "contextmenu"];

function uxFire(bot, e, aType, xy, button) {
	xy = xy || uxXY(e);
	aType.forEach(function(t) {
		bot.triggerMouseEvent(e, t, true, xy[0], xy[1], button);
	});
}

// Presses on e at point p and lets go on eDrop at point q.
function uxDrag(bot, e, p, eDrop, q) {
	uxFire(bot, e, ["mousedown", "mousemove"], p);
	uxFire(bot, eDrop, ["mouseover", "mousemove", "mouseup"], q);
}

// coordString "x,y" (spaces allowed) from the element's top left corner.
Selenium.prototype.doRightClick = function(locator, coordString) {
	var e = this.browserbot.findElement(locator), a = uxNumbers(coordString || "0,0");
	uxFire(this.browserbot, e, uxRight, uxXY(e, a[0], a[1]), Selenium.RIGHT_MOUSE_CLICK);
};

// Scrolls the element's content to "x,y" ("x, y" too); a single value is the vertical one.
Selenium.prototype.doScroll = function(locator, offset) {
	var e = this.browserbot.findElement(locator), a = uxNumbers(offset);
	if (a.length == 1)
		a.unshift(0);
	e.scrollLeft = a[0];
	e.scrollTop = a[1];
};

Selenium.prototype.doScrollWindowTo = function(target) {
	var a = uxNumbers(target);
	this.browserbot.getCurrentWindow().scrollTo(a[0], a[1]);
};

Selenium.prototype.doScrollWindowBy = function(targetOffset) {
	var a = uxNumbers(targetOffset);
	this.browserbot.getCurrentWindow().scrollBy(a[0], a[1]);
};

// "x,y,dx,dy": presses at page point x,y and moves by dx,dy; two numbers keep Core's "dx,dy".
var uxCoreDragAndDrop = Selenium.prototype.doDragAndDrop;
Selenium.prototype.doDragAndDrop = function(locator, movementsString) {
	var a = uxNumbers(movementsString);
	if (a.length < 4)
		return uxCoreDragAndDrop.call(this, locator, movementsString);
	var e = this.browserbot.findElement(locator);
	uxDrag(this.browserbot, e, [a[0], a[1]], e, [a[0] + a[2], a[1] + a[3]]);
};

// A dragged locator ending in "[sx,sy,ex,ey]" presses at (sx,sy) from its top left corner and lets
// go at (ex,ey) from the destination's; without it, Core's drop on the centre.
var uxCoreDragAndDropToObject = Selenium.prototype.doDragAndDropToObject;
Selenium.prototype.doDragAndDropToObject = function(locatorOfDragger, locatorOfDragDestinationObject) {
	var m = /^(.*)\[(-?[\d.]+),\s*(-?[\d.]+),\s*(-?[\d.]+),\s*(-?[\d.]+)\]$/.exec(locatorOfDragger);
	if (!m)
		return uxCoreDragAndDropToObject.call(this, locatorOfDragger, locatorOfDragDestinationObject);
	var e = this.browserbot.findElement(m[1]);
	var eDrop = this.browserbot.findElement(locatorOfDragDestinationObject);
	uxDrag(this.browserbot, e, uxXY(e, m[2], m[3]), eDrop, uxXY(eDrop, m[4], m[5]));
};

// Clicks after the command has answered, for clicks that open a dialog and block.
Selenium.prototype.doInstantClick = function(locator) {
	var bot = this.browserbot, e = bot.findElement(locator);
	setTimeout(function() { bot.clickElement(e); }, 0);
};

// sendKeys: adds the text to the focused element's value (types it at the selection of an
// editable element such as a label being renamed); ${KEY_BKSP} takes off its last
// character and ${KEY_ENTER} presses Enter (keydown, keypress, keyup of key code 13).
Selenium.prototype.doSendKeys = function(locator, value) {
	var e = this.browserbot.findElement(locator);
	e.focus();
	value.split(/(\$\{KEY_\w+\})/).forEach(function(s) {
		if (s == "${KEY_BKSP}")
			e.value = e.value.slice(0, -1);
		else if (s == "${KEY_ENTER}")
			["keydown", "keypress", "keyup"].forEach(function(t) { triggerKeyEvent(e, t, "\\13", true); });
		else if (e.isContentEditable)
			e.ownerDocument.execCommand("insertText", false, s);
		else
			e.value += s;
	});
};

// The element that holds the name as text or title.
function uxIn(root, name) {
	var e = root && uxFind(root.getElementsByTagName("*"), name, 0, uxTitleText);
	if (!e)
		throw new SeleniumError(name + " not found");
	return e;
}

// Graph matrix: the series' point inside the chart, then a click, mouse over or right click.
function uxPoint(sel, chartLocator, series) {
	return uxIn(sel.browserbot.findElement(chartLocator), series);
}

Selenium.prototype.doGmSingleClick = function(chartLocator, series) {
	uxFire(this.browserbot, uxPoint(this, chartLocator, series), uxClick);
};

Selenium.prototype.doGmMouseOver = function(chartLocator, series) {
	uxFire(this.browserbot, uxPoint(this, chartLocator, series), uxOver);
};

Selenium.prototype.doGmRightClick = function(chartLocator, series) {
	uxFire(this.browserbot, uxPoint(this, chartLocator, series), uxRight, null, Selenium.RIGHT_MOUSE_CLICK);
};

// The widget (heatmap or netviz: both are handled alike) whose nodes the va* commands act on.
var uxWidgetId = null;

Selenium.prototype.doMstrSetWidget = function(type, id) {
	uxWidgetId = id;
};

function uxNode(sel, name) {
	return uxIn(sel.browserbot.getDocument().getElementById(uxWidgetId), name);
}

Selenium.prototype.doVaHMSingleClick = Selenium.prototype.doVaNVClickOnNode = function(node) {
	uxFire(this.browserbot, uxNode(this, node), uxClick);
};

Selenium.prototype.doVaHMMouseOver = Selenium.prototype.doVaNVMouseOverNode = function(node) {
	uxFire(this.browserbot, uxNode(this, node), uxOver);
};

Selenium.prototype.doVaHMContextMenu = Selenium.prototype.doVaNVContextMenu
		= Selenium.prototype.doVaHMMultiContextMenu = Selenium.prototype.doVaNVMultiContextMenu = function(node) {
	uxFire(this.browserbot, uxNode(this, node), uxRight, null, Selenium.RIGHT_MOUSE_CLICK);
};

// nodes: "a,b,c", each clicked with Ctrl held.
Selenium.prototype.doVaHMCtrlClick = Selenium.prototype.doVaNVCtrlClick = function(nodes) {
	var bot = this.browserbot, bCtrl = bot.controlKeyDown;
	bot.controlKeyDown = true;
	try {
		nodes.split(",").forEach(function(n) { uxFire(bot, uxNode(this, n), uxClick); }, this);
	} finally {
		bot.controlKeyDown = bCtrl;
	}
};

// Drags from the centre of one node to the centre of the other.
Selenium.prototype.doVaHMLassoSelect = Selenium.prototype.doVaNVLassoSelect = function(from, to) {
	var e = uxNode(this, from), eTo = uxNode(this, to);
	uxDrag(this.browserbot, e, uxXY(e), eTo, uxXY(eTo));
};

// movements "dx,dy" from the node's centre.
Selenium.prototype.doVaNVDragNode = function(node, movements) {
	var e = uxNode(this, node), p = uxXY(e), a = uxNumbers(movements);
	uxDrag(this.browserbot, e, p, e, [p[0] + a[0], p[1] + a[1]]);
};

// nodes "a,b": mouse over the element at the middle of the edge between the two.
Selenium.prototype.doVaNVMouseOverEdge = function(nodes) {
	var a = nodes.split(","), p = uxXY(uxNode(this, a[0])), q = uxXY(uxNode(this, a[1]));
	var xy = [(p[0] + q[0]) / 2, (p[1] + q[1]) / 2], doc = this.browserbot.getDocument();
	uxFire(this.browserbot, doc.elementFromPoint(xy[0], xy[1]) || doc.getElementById(uxWidgetId), uxOver, xy);
};

// CSPAT measuring: between startCSPAT and stopCSPAT the runner times each action command (not
// the accessors the test reads with, nor the CSPAT commands) from its start until it completes,
// page loads of AndWait included, under the current action name.
var uxCspat = {on: false, action: "", data: [], start: 0};

var uxCoreExecute = RemoteRunner.prototype._executeCurrentCommand;
RemoteRunner.prototype._executeCurrentCommand = function() {
	uxCspat.start = new Date().getTime();
	return uxCoreExecute.apply(this, arguments);
};

var uxCoreComplete = RemoteRunner.prototype.commandComplete;
RemoteRunner.prototype.commandComplete = function(result) {
	var name = this.currentCommand.command;
	if (uxCspat.on && !/^(get|is)[A-Z]|CSPAT/.test(name))
		uxCspat.data.push([uxCspat.action, name, new Date().getTime() - uxCspat.start]);
	return uxCoreComplete.apply(this, arguments);
};

// Lines "action,command,milliseconds" of the action (or of all).
function uxCspatLines(action) {
	return uxCspat.data.filter(function(d) { return action == null || d[0] == action; }).join("\n");
}

Selenium.prototype.doInitCSPAT = function() {
	uxCspat = {on: false, action: "", data: [], start: 0};
};

Selenium.prototype.doStartCSPAT = function() {
	uxCspat.on = true;
};

Selenium.prototype.doStopCSPAT = function() {
	uxCspat.on = false;
};

Selenium.prototype.doSetCSPATActionName = function(name) {
	uxCspat.action = name;
};

Selenium.prototype.doClearCSPATData = function() {
	uxCspat.data = [];
};

Selenium.prototype.getCSPATString = function() {
	return uxCspatLines(uxCspat.action);
};

// All the data, for saveCSPATString, which writes it on the test machine.
Selenium.prototype.getCSPATData = function() {
	return uxCspatLines(null);
};

// Flex commands (flex*, getFlex*, isFlex*, getDataGrid*, doRefreshIDToolTips): each is handed with
// its arguments (trailing empty ones left out) to the Flex application object, the first element
// of the page that has a function of the command's name, and its answer comes back.
function uxFlex(name, args) {
	var app = Array.prototype.filter.call(selenium.browserbot.getDocument().getElementsByTagName("*"), function(e) {
		return typeof e[name] == "function";
	})[0];
	if (!app)
		throw new SeleniumError("No Flex application in the page has " + name);
	while (args.length && args[args.length - 1] === "")
		args.pop();
	return app[name].apply(app, args);
}

var uxCoreHandler = CommandHandlerFactory.prototype.getCommandHandler;
CommandHandlerFactory.prototype.getCommandHandler = function(name) {
	var h = uxCoreHandler.call(this, name);
	if (h || !/^(flex|getFlex|isFlex|getDataGrid|doRefreshIDToolTips$)/.test(name))
		return h;
	if (/^is/.test(name))
		return new AccessorHandler(function(target, value) { return String(uxFlex(name, [target, value])) == "true"; });
	if (/^get/.test(name))
		return new AccessorHandler(function(target, value) { return String(uxFlex(name, [target, value])); });
	return new ActionHandler(function(target, value) { uxFlex(name, [target, value]); });
};
