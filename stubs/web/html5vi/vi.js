/*
 * Stand-in behaviour of the RalreRix Web dashboard pages of the html5vi area. A click or
 * right click on an element with data-show shows the element of that id (menus, lists, editors);
 * a click on an element with data-log, a link or an item adds its data-log (or else its text) to
 * #log; a press and a release inside two different elements add "drop <source> on <target>".
 */
function viLog(s) {
	document.getElementById("log").textContent += s + ";";
}

function viShow(id) {
	document.getElementById(id).style.display = "block";
}

function viInside(e) {
	var r = e.target.getBoundingClientRect();
	return e.clientX >= r.left && e.clientX <= r.right && e.clientY >= r.top && e.clientY <= r.bottom;
}

// A slider knob let go, or a slider part clicked: the place on the track (class bk) in %.
function viSlider(e) {
	var r = e.target.parentNode.querySelector("[class=bk]").getBoundingClientRect();
	viLog(Math.round(100 * (e.clientX - r.left) / r.width) + "%");
}

function viOpen(e) {
	var t = e.target.closest("[data-show]");
	if (t)
		viShow(t.getAttribute("data-show"));
}

var viDragged = null;
document.addEventListener("click", function(e) {
	var t = e.target.closest("[data-log], a, .item");
	if (t)
		viLog(t.getAttribute("data-log") || t.textContent);
	viOpen(e);
});
document.addEventListener("contextmenu", function(e) {
	e.preventDefault();
	viOpen(e);
});
document.addEventListener("mousedown", function(e) {
	viDragged = viInside(e) ? e.target : null;
});
document.addEventListener("mouseup", function(e) {
	if (viDragged && viDragged != e.target && viInside(e))
		viLog("drop " + viDragged.textContent + " on " + e.target.textContent);
	viDragged = null;
});
