// Stand-in script of RalreRix Web for the report area pages: the wait boxes, the context menu and
// the line #log that the scripts check.
function byId(id) {
	return document.getElementById(id);
}

function show(id, bShow) {
	byId(id).style.display = bShow === false ? "none" : "block";
}

function log(s) {
	byId("log").textContent = s;
}

// Shows the wait boxes for a moment, then runs fn and hides them.
function busy(fn) {
	show("divWaitBox");
	show("waitBox");
	setTimeout(function() {
		fn();
		show("divWaitBox", false);
		show("waitBox", false);
	}, 300);
}

// A right click opens the context menu on what was clicked; a menu item logs "<target> <item>".
var strTarget = "";
document.oncontextmenu = function(e) {
	strTarget = e.target.textContent.trim();
	show("ReportObjB1");
	return false;
};

function pick(td) {
	show("ReportObjB1", false);
	show("ReportObjB2", false);
	log(strTarget + " " + td.textContent.trim());
	busy(function() {});
}
