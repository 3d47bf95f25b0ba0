#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here.

A small HTTP server on localhost that answers exactly the endpoints of
com.example.network.MainwalApiService: the catalogue from catalogue.json beside this file, and
watchlist, likes, watch history and profile kept in memory. It prints each request it handles.
Start: python3 stubs/backend.py [port]   (port 8080 by default, the app's default base URL)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalogue.json")) as f:
    CATALOGUE = json.load(f)

state = {"watchlist": set(), "likes": set(), "history": {}, "profile": {}}


class Handler(BaseHTTPRequestHandler):
    def _body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return json.loads(self.rfile.read(length) or b"{}") if length else {}

    def _answer(self, status, payload):
        data = json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def _handle(self, method):
        path = self.path.rstrip("/")
        body = self._body() if method in ("POST", "PUT") else {}
        print(f"{method} {path} {json.dumps(body) if body else ''}".rstrip(), flush=True)
        if method == "GET" and path == "/series":
            return self._answer(200, {"data": CATALOGUE})
        if method == "POST" and path == "/watchlist" and "series_id" in body:
            state["watchlist"].add(body["series_id"])
            return self._answer(200, {"success": True, "watchlist": sorted(state["watchlist"])})
        if method == "DELETE" and path.startswith("/watchlist/"):
            state["watchlist"].discard(path[len("/watchlist/"):])
            return self._answer(200, {"success": True, "watchlist": sorted(state["watchlist"])})
        if method == "POST" and path == "/likes" and "episode_id" in body:
            episode = body["episode_id"]
            state["likes"].symmetric_difference_update({episode})
            return self._answer(200, {"success": True, "liked": episode in state["likes"]})
        if method == "PUT" and path == "/profile":
            state["profile"].update(body)
            return self._answer(200, {"success": True, "user": state["profile"]})
        if method == "POST" and path == "/watch-history" and "series_id" in body:
            state["history"][body["series_id"]] = body
            return self._answer(200, {"success": True})
        return self._answer(404, {"success": False, "error": f"no endpoint {method} {path}"})

    def do_GET(self):
        self._handle("GET")

    def do_POST(self):
        self._handle("POST")

    def do_PUT(self):
        self._handle("PUT")

    def do_DELETE(self):
        self._handle("DELETE")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f"Backend stand-in on http://localhost:{port}/", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
